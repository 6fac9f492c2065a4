/*
 * Session-start payload of four strings; only the session id has a getter and setter.
 */
package psychology.utan.com.data.net.response.realdata;

public class SessionStartResponseInfo {
    String session_id;
    String session_only;
    String newborn;
    String balance;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
