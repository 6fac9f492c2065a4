/*
 * String keys for the cache layer. Each constant's value is the same as its own name.
 */
package psychology.utan.com.data.cache;

public class CacheKey {

    public static final String KEY_AUTH_INFO="KEY_AUTH_INFO";

    public static final String KEY_Has_INSTALL = "KEY_Has_INSTALL";
    public static final String KEY_File_About = "KEY_File_About";

    //通信模块
    public static final String KEY_Call_Chat_SessionId_WithUser_Prefix = "KEY_Call_Chat_SessionId_WithUser_Prefix_";

    public static final String KEY_Call_Chat_SessionOnly_WithUser_Prefix = "KEY_Call_Chat_SessionOnly_WithUser_Prefix_";

    public static final String KEY_Call_Chat_IsOver_WithUser_Prefix = "KEY_Call_Chat_IsOver_WithUser_Prefix_";

}
