/*
 * Tells a global default from a project default, coded 0 and 1; allValues returns a fresh array in
 * that order.
 */
package sdk.model;

public enum  DefaultScope {

    GLOBAL_DEFAULT(0),
    PROJECT_DEFAULT(1);

    public int code;
    DefaultScope(int code) {
        this.code = code;
    }
    public static DefaultScope[] allValues() {
        return new DefaultScope[]{DefaultScope.GLOBAL_DEFAULT, DefaultScope.PROJECT_DEFAULT};
    }

}
