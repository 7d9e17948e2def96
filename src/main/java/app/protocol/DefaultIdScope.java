/*
 * Names two default identifier scopes with codes 0 and 1; getAll returns both in declaration order
 * as a new array.
 */
package app.protocol;

public enum DefaultIdScope {
    MOBILE_APP_DEFAULT(0),
    LC_PROJECT_DEFAULT(1);
    public int code;

    private DefaultIdScope(int code) {
        this.code = code;
    }

    public static DefaultIdScope[] getAll() {
        return new DefaultIdScope[] {DefaultIdScope.MOBILE_APP_DEFAULT, DefaultIdScope.LC_PROJECT_DEFAULT};
    }
}
