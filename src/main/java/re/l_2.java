/*
 * Holds no state of its own, so its methods can be called in any order. Each method passes its
 * arguments to the target in the same order and returns the target's result untouched. Behaviour,
 * exceptions and null handling therefore all come from the target classes.
 */
package re;

import java.io.IOException;
import java.util.List;

// Static entry points that forward to the implementation classes of this package.
public final class l_2 extends x_2 {
    /**
     * This goes to u_2, while its String-returning sibling B0 goes to v_2: the target is fixed per
     * method, not by return or argument type.
     */
    public static String B(String text, String first, String second, boolean flag, int n, Object extra) {
        return u_2.B(text, first, second, flag, n, extra);
    }

    public static String B0(String text, char ch, String other, int n, Object extra) {
        return v_2.B0(text, ch, other, n, extra);
    }

    public static boolean C(String text, String other, int n, boolean flag) {
        return u_2.C(text, other, n, flag);
    }

    public static String C0(String text, String first, String second, int n, Object extra) {
        return v_2.C0(text, first, second, n, extra);
    }

    public static boolean E(String text, String other, int n, boolean flag, int m, Object extra) {
        return u_2.E(text, other, n, flag, m, extra);
    }

    public static String E0(String text, char ch, String other, int n, Object extra) {
        return v_2.E0(text, ch, other, n, extra);
    }

    public static boolean F(String text, String other, boolean flag, int n, Object extra) {
        return u_2.F(text, other, flag, n, extra);
    }

    public static String H0(String text, char ch, String other, int n, Object extra) {
        return v_2.H0(text, ch, other, n, extra);
    }

    /**
     * Both sides are CharSequence, so a StringBuilder or other sequence can be passed without
     * first converting it to a String.
     */
    public static boolean I(CharSequence chars, CharSequence other, boolean flag) {
        return v_2.I(chars, other, flag);
    }

    public static String I0(String text, String first, String second, int n, Object extra) {
        return v_2.I0(text, first, second, n, extra);
    }

    public static boolean J(CharSequence chars, char ch, boolean flag, int n, Object extra) {
        return v_2.J(chars, ch, flag, n, extra);
    }

    /**
     * Returns a CharSequence, not a String; a caller that needs a String must call toString on the
     * result.
     */
    public static CharSequence J0(CharSequence chars) {
        return v_2.J0(chars);
    }

    public static boolean K(CharSequence chars, CharSequence other, boolean flag, int n, Object extra) {
        return v_2.K(chars, other, flag, n, extra);
    }

    /**
     * The x_2 qualifier matters here. l_2 extends x_2 and declares its own K0, so an unqualified
     * K0(text, n) would pick this method as an exact match and recurse until the stack overflows.
     * The same holds for L0, M0 and N0.
     */
    public static String K0(String text, int n) {
        return x_2.K0(text, n);
    }

    /**
     * Unlike M0, which returns a primitive char, this returns a boxed Character, just as i and k
     * return a boxed Integer and Long.
     */
    public static Character L0(CharSequence chars, int n) {
        return x_2.L0(chars, n);
    }

    public static char M0(CharSequence chars) {
        return x_2.M0(chars);
    }

    public static String N0(String text, int n) {
        return x_2.N0(text, n);
    }

    public static int U(CharSequence chars, char ch, int n, boolean flag, int m, Object extra) {
        return v_2.U(chars, ch, n, flag, m, extra);
    }

    public static int V(CharSequence chars, String other, int n, boolean flag, int m, Object extra) {
        return v_2.V(chars, other, n, flag, m, extra);
    }

    public static int Z(CharSequence chars, char ch, int n, boolean flag, int m, Object extra) {
        return v_2.Z(chars, ch, n, flag, m, extra);
    }

    /**
     * Declares IOException because appending to an Appendable can throw it; whatever m_2.a throws
     * reaches the caller unchanged.
     */
    public static void a(Appendable out, Object element, le.l_2 function) throws IOException {
        m_2.a(out, element, function);
    }

    public static int a0(CharSequence chars, String other, int n, boolean flag, int m, Object extra) {
        return v_2.a0(chars, other, n, flag, m, extra);
    }

    public static String f(String text) {
        return n_2.f(text);
    }

    public static String f0(String text, int n, char ch) {
        return v_2.f0(text, n, ch);
    }

    public static String h(String text, String other, int n, Object extra) {
        return n_2.h(text, other, n, extra);
    }

    public static Integer i(String text) {
        return t_2.i(text);
    }

    public static Long k(String text) {
        return t_2.k(text);
    }

    public static String l0(String text, CharSequence chars) {
        return v_2.l0(text, chars);
    }

    public static int m(String text, String other, boolean flag) {
        return u_2.m(text, other, flag);
    }

    public static String m0(String text, CharSequence chars) {
        return v_2.m0(text, chars);
    }

    /**
     * Both char-array entry points, n and o, go to u_2 and return a String.
     */
    public static String n(char[] chars) {
        return u_2.n(chars);
    }

    public static String o(char[] chars, int n, int m) {
        return u_2.o(chars, n, m);
    }

    public static boolean q(String text, String other, boolean flag, int n, Object extra) {
        return u_2.q(text, other, flag, n, extra);
    }

    public static boolean r(String text, String other, boolean flag) {
        return u_2.r(text, other, flag);
    }

    public static boolean s(CharSequence chars) {
        return u_2.s(chars);
    }

    /**
     * s0 and t0 return a raw List, so element types are not checked at compile time and callers
     * must cast each element themselves.
     */
    public static List s0(CharSequence chars, char[] separators, boolean flag, int n, int m, Object extra) {
        return v_2.s0(chars, separators, flag, n, m, extra);
    }

    public static List t0(CharSequence chars, String[] parts, boolean flag, int n, int m, Object extra) {
        return v_2.t0(chars, parts, flag, n, m, extra);
    }

    /**
     * With eight arguments, all forwarded by position, this is the widest entry point; keep their
     * order identical to u_2.u whenever either signature changes.
     */
    public static boolean u(String text, int n, String other, int m, int count, boolean flag, int bits, Object extra) {
        return u_2.u(text, n, other, m, count, flag, bits, extra);
    }

    public static String v(CharSequence chars, int n) {
        return u_2.v(chars, n);
    }

    public static String y(String text, char ch, char other, boolean flag, int n, Object extra) {
        return u_2.y(text, ch, other, flag, n, extra);
    }

    public static String z(String text, String first, String second, boolean flag, int n, Object extra) {
        return u_2.z(text, first, second, flag, n, extra);
    }
}
