/*
 * Carries the account balance as a String; DomainManager parses it with Double.valueOf.
 */
package psychology.utan.com.data.net.response.realdata;

public class FindProvacyResponseInfo {
    String balance;

    public String getBalance() {
        return balance;
    }
}
