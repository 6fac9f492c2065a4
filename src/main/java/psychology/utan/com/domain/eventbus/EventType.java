/*
 * App-wide event names; DomainManager posts user_login_in and user_login_out.
 */
package psychology.utan.com.domain.eventbus;

public enum EventType {

    user_modify_info,
    user_login_in,
    user_login_out
}
