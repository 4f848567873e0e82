/*
 * Holds constants read by other classes: strings produced by qv.this_ when the class loads, a map
 * from g.Reason values to text, a port number, numeric tuning values, sizes and counts, and a
 * debug flag.
 */
package unnamed;

import java.util.HashMap;


public final class hd {
    /**
     * Each string is computed by a qv.this_ call during class initialization, in declaration
     * order. These are not compile-time constants, so readers get the value computed at run time
     * rather than a copy.
     */
    public static final String TITLE = qv.this_("");
    public static final String INSTANCEOF_TEXT = qv.this_("");
    public static final String FLOAT_TEXT = qv.this_("");
    public static final String INT_TEXT = qv.this_("");
    public static final String PRIVATE_MESSAGE = qv.this_("");
    public static final String CLASS_TEXT = qv.this_("");
    public static final String RETURN_MESSAGE = qv.this_("");
    public static final String CONST_TEXT = qv.this_("");
    public static final String SHORT_TEXT = qv.this_("");

    /**
     * Filled by the static block, which runs after the field initializers above it. A g.Reason
     * that was never put here gets null from get. The field is not final, so any class can replace
     * the map or change its entries.
     */
    public static HashMap<g.Reason, String> REASON_TEXTS = new HashMap<>();
    /**
     * Primitive static final fields set from literals are compile-time constants, which javac
     * copies into every class that reads them. Changing one means those classes must be recompiled
     * too.
     */
    public static final int PORT = 4884;
    public static final float CATCH_VALUE = 7.7f;

    public static final double FOR_VALUE = 8.5;
    public static final float FINAL_VALUE = 5;
    public static final double ELSE_VALUE = 8;
    public static final double BREAK_LIMIT = 30;
    public static final double SCALE_FACTOR = 3;
    public static final double LONG_LIMIT = 5;
    public static final float BYTE_SCALE = 2.0f;

    public static final int FPS = 60;
    public static final int NEW_SIZE = 18;
    public static final int SWITCH_SIZE = 18;
    public static final int SUPER_SIZE = 64;
    public static final int NULL_SIZE = 28;
    public static final int CASE_SIZE = 66;
    public static final int DO_SIZE = 42;
    public static final int ENUM_COUNT = 10;
    public static final int IF_COUNT = 3;
    public static final int FALSE_COUNT = 9;
    public static final double VOID_VALUE = 5;
    public static final double MIN_SCALE = 1;
    public static final boolean DEBUG = false;


    static {


        ((HashMap) REASON_TEXTS).put(g.Reason.final_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.float_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.false_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.do__2, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.super_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.else_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.for_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.class_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.case_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.const_, qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.null_,qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.if_,qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.catch_,qv.this_(""));
        ((HashMap) REASON_TEXTS).put(g.Reason.void_,qv.this_(""));
    }
}
