package com.fenterio.commerce.datatype.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Internal utility class for helpers working on {@link java.lang.Object}, alike to
 * {@link java.util.Objects}.
 */
public final class ObjectUtils {

    private ObjectUtils() {
        // no instances, static utilities only
    }

    /**
     * Compares objects using the given comparator.
     * @param subject object to be compared with,
     * @param other   object to be compared to,
     * @param comparator object defining the comparison method,
     * @param <T>     generic type specifying objects to be compared
     * @return 0 if both are the same reference, otherwise the result of the comparator.
     */
    public static <T> int compareWith(final T subject, final T other, final Comparator<? super T> comparator) {
        // Returns 0 for the same reference, including two nulls, without calling the comparator.
        // In every other case the comparator must handle null itself.
        return subject == other ? 0 : comparator.compare(subject, other);
    }

    /**
     * @param lhs left-hand-side value to compare with (e.g. {@code this})
     * @param rhs right-hand-side value to compare to (e.g. {@code other})
     * @return is {@code lhs} deeply equal to {@code rhs}
     * @see java.util.Arrays#deepEquals(Object[], Object[])
     */
    public static boolean deepEquals(final Object lhs, final Object rhs) {
        // If either side is null, the result is true only when both are null.
        if(lhs == null || rhs == null) {
            return lhs == rhs;
        }
        // Object arrays are compared element by element, recursing into nested arrays. Two arrays
        // of different element types, such as int[] and long[], match none of these branches and
        // fall through to equals(), which compares arrays by reference.
        if (lhs instanceof Object[] && rhs instanceof Object[]) {
            return Arrays.deepEquals((Object[]) lhs, (Object[]) rhs);
        }
        if (lhs instanceof boolean[] && rhs instanceof boolean[]) {
            return Arrays.equals((boolean[]) lhs, (boolean[]) rhs);
        }
        if (lhs instanceof byte[] && rhs instanceof byte[]) {
            return Arrays.equals((byte[]) lhs, (byte[]) rhs);
        }
        if (lhs instanceof char[] && rhs instanceof char[]) {
            return Arrays.equals((char[]) lhs, (char[]) rhs);
        }
        if (lhs instanceof double[] && rhs instanceof double[]) {
            return Arrays.equals((double[]) lhs, (double[]) rhs);
        }
        if (lhs instanceof float[] && rhs instanceof float[]) {
            return Arrays.equals((float[]) lhs, (float[]) rhs);
        }
        if (lhs instanceof int[] && rhs instanceof int[]) {
            return Arrays.equals((int[]) lhs, (int[]) rhs);
        }
        if (lhs instanceof long[] && rhs instanceof long[]) {
            return Arrays.equals((long[]) lhs, (long[]) rhs);
        }
        if (lhs instanceof short[] && rhs instanceof short[]) {
            return Arrays.equals((short[]) lhs, (short[]) rhs);
        }
        // Non-array values, and arrays of different kinds, use the left-hand side's own equals().
        return lhs.equals(rhs);
    }

    /**
     * @param consumer left-hand-side value to compare with (e.g. {@code this}, may be null)
     * @param nullble right-hand-side value to compare to (e.g. {@code other}, may be null)
     * @return is {@code consumer} equal to {@code nullble}
     * @see #deepEquals(Object, Object)
     */
    public static boolean equalsNullSafe(final Object consumer, final Object nullble) {
        // Unlike deepEquals, this does not look inside arrays; two arrays are equal here only if
        // equals() says so.
        return consumer == null ? nullble == null : consumer.equals(nullble);
    }

    /**
     * @param values to calculate the hash value for
     * @return resulting hash value
     * @see java.util.Arrays#hashCode(Object[])
     */
    public static int hashAll(final Object... values) {
        // Each element uses its own hashCode, so arrays nested as elements hash by identity. A
        // null varargs array gives 0.
        return Arrays.hashCode(values);
    }

    /**
     * @param value to calculate hash value for
     * @return resulting hash, 0 for null input object
     * @see java.util.Objects#hashCode(Object)
     */
    public static int hashOf(final Object value) {
        return (value == null ? 0 : value.hashCode());
    }

    /**
     * @param pointer the object reference to check for nullity
     * @param <T>     type of the reference
     * @return {@code pointer} if not {@code null}
     * @throws NullPointerException if {@code pointer} is {@code null}
     * @see java.util.Objects#requireNonNull(Object)
     */
    public static <T> T requireNonNullObject(final T pointer) {
        // getClass() is called only for its NullPointerException on null.
        pointer.getClass(); // throws NullPointerException on null
        return pointer;
    }

    /**
     * @param pointer the object reference to check for nullity
     * @param message detail message to be used in the event that a {@code NullPointerException} is thrown
     * @param <T>     type of the reference
     * @return {@code pointer} if not {@code null}
     * @throws NullPointerException if {@code pointer} is {@code null}
     * @see java.util.Objects#requireNonNull(Object, String)
     */
    public static <T> T requireNonNull(final T pointer, final String message) {
        if (pointer == null) {
            throw new NullPointerException(message);
        }
        return pointer;
    }

    /**
     * @param object the object reference to output
     * @return output as string, "null" for null input
     * @see java.util.Objects#toString(Object)
     */
    public static String toStringOrNull(final Object object) {
        return object == null ? "null" : object.toString();
    }

    /**
     * A small utility method also used as a functional counterpart to
     * Kotlin
     * <p>
     *     <code>a ?: b</code> - Elvis operator
     * </p>
     * or the same in PHP-language:
     * <p>
     *     <code>a ?? b</code>
     * </p>
     */
    public static String toStringOrDefault(final Object subject, final String defaultValue) {
        // For a null subject, defaultValue is returned as is, even if it is null itself.
        return subject != null ? subject.toString() : defaultValue;
    }
}
