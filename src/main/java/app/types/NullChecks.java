/*
 * Static null helpers: a null-tolerant equality test and three guards that throw
 * NullPointerException on null. Each guard builds its exception and passes it through
 * sanitizeStackTrace. That call drops every frame up to the last one that belongs to this class,
 * so the trace starts in the calling code. requireNonNullParam also reads the current thread's
 * stack to name a method in its message.
 */
package app.types;

import app.strings.AppHelpers;

import java.util.Arrays;

public class NullChecks {
    /**
     * 比较两个对象
     *
     * @param a 对象1
     * @param b 对象2
     * @return 相同返回true, 不相同返回false
     */
    static public boolean equalsSafe(Object a, Object b) {
        // Two nulls count as equal and a null against a non-null is unequal, so equals is only
        // ever called on a non-null a.
        if (a == null) {
            return b == null;
        }

        return a.equals(b);
    }

    /**
     * 判空
     *
     * @param value 待检测的对象
     */
    static public void requireNonNull(Object value) {
        if (value == null) {
            NullPointerException npe = new NullPointerException();
            //使用当前类去除其余调用的堆栈信息
            throw sanitizeStackTrace(npe);
        }
    }

    /**
     * 判空
     *
     * @param value 待检测的对象
     */
    static public void requireNonNullWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException npe = new NullPointerException(AppHelpers.concatTwo(message, " must not be null"));
            //使用当前类去除其余调用的堆栈信息
            throw sanitizeStackTrace(npe);
        }
    }

    /**
     * 判空
     *
     * @param value 待检测的对象
     */
    static public void requireNonNullParam(Object value,String paramName) {
        if (value == null) {
            StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
            // Element 0 is normally Thread.getStackTrace and element 1 is this method, so index 4
            // names the frame three calls above this one.
            StackTraceElement stackTraceElement = stackTraces[4];
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + paramName;
            NullPointerException npe = new NullPointerException(message);
            //使用当前类去除其余调用的堆栈信息
            throw sanitizeStackTrace(npe);
        }
    }

    /**
     * Works in place and returns the same throwable, so a caller can write throw
     * sanitizeStackTrace(x). It keeps only the frames after the last one whose class is
     * NullChecks. Example: [NullChecks.requireNonNull, Foo.bar, Main.main] becomes [Foo.bar,
     * Main.main].
     */
    static public <T extends Throwable> T sanitizeStackTrace(T throwable) {
        String classNameNullCheck = NullChecks.class.getName();

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        int stackTraceLength = stackTraceElements.length;

        int writeIndex = -1;
        for (int readIndex = 0; readIndex < stackTraceLength; readIndex++) {
            StackTraceElement element = stackTraceElements[readIndex];
            String className = element.getClassName();
            boolean isNullCheck = classNameNullCheck.equals(className);
            if (isNullCheck) {
                writeIndex = readIndex;
            }
        }

        // If no NullChecks frame was found, writeIndex is still -1, the copy starts at 0 and the
        // whole trace is kept.
        int nextStartIndex = writeIndex + 1;

        throwable.setStackTrace(Arrays.copyOfRange(stackTraceElements, nextStartIndex, stackTraceLength));

        return throwable;
    }

}
