/*
 * Maps each gender to an integer code; getSex returns the first value whose code matches and falls
 * back to UnKnown, never null.
 */
package psychology.utan.com.enums;

/**
 * 性别
 */
public enum Sex {
    Men(1),
    Women(0),
    UnKnown(2);

    private int msg;

    private Sex(int msg){
        this.msg = msg;
    }

    /**
     * 通过编号获取性别【注意不让会返回未知的性别】
     */
    public static Sex getSex(int sexcode) {
        for ( Sex sex : Sex.values()) {
            if(sex.getMsg()==sexcode){
                return sex;
            }
        }
        return UnKnown;
    }

    public int getMsg() {
        return msg;
    }
}
