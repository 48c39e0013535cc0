package i2;

public final class a_2 extends c_2 {
    /**
     * Forwards unchanged to the static method of the same name on c_2.
     */
    public static int d(char radix) {
        return c_2.d(radix);
    }
}
