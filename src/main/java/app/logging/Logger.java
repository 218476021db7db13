/*
 * Routes log calls through a static CompositeTree that forwards each message or throwable to every
 * Tree in the volatile trees array. Each Tree builds its text in prepareLog, formatting only when
 * arguments are given and appending a stack trace for a throwable, then passes tag and text to its
 * own logMessage. Tags come from a per-tree ThreadLocal that tag() fills and getTag() clears after
 * one read; otherwise DebugTree takes the caller's class name and writes to the Android log in
 * chunks.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Logger {
    public static final ArrayList<Tree> treeList;
    public static volatile Tree[] trees = new Tree[0];
    public static final CompositeTree forest;

    static {
        treeList = new ArrayList();
        forest = new CompositeTree();
    }

    public static final void log(String str, Object... args) {
        forest.log(str, args);
    }

    public static final void logThrowable(Throwable t) {
        forest.logThrowable(t);
    }

    /**
     * Sets the tag on each tree in the current snapshot and returns the forest, so the next log
     * call on this thread uses that tag once; a tree added after this call gets no tag.
     */
    public static CompositeTree tag() {
        Tree[] list = trees;
        final int n = list.length;
        for (int i = 0; i < n; ++i) {
            list[i].tagStorage.set("LocationLog");
        }
        return forest;
    }


    public static final class DebugTree extends Tree {
        public static final Pattern CLASS_NAME_PATTERN = Pattern.compile("(\\$\\d+)+$");

        /**
         * With no one-shot tag, index 5 of a fresh stack trace is the code that called Logger.log,
         * counted as getTag, prepareLog, Tree.log, CompositeTree.log, Logger.log, caller. A name
         * like com.example.Foo$1$2 loses its $digits suffixes and its package, giving Foo, and is
         * cut to 23 characters below API 24.
         */
        @Override
        public final String getTag() {
            String tag = super.getTag();
            if (tag != null) {
                return tag;
            } else {
                StackTraceElement[] stackTrace = new Throwable().getStackTrace();
                if (stackTrace.length <= 5) {
                    throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
                } else {
                    // Derive the tag from the simple class name of the calling frame.
                    tag = stackTrace[5].getClassName();
                    Matcher m = CLASS_NAME_PATTERN.matcher(tag);
                    if (m.find()) {
                        tag = m.replaceAll("");
                    }
                    tag = tag.substring(tag.lastIndexOf('.') + 1);
                    return tag.length() > 23 && Build.VERSION.SDK_INT < 24 ? tag.substring(0, 23) : tag;
                }
            }
        }

        /**
         * Messages of 4000 characters or more are printed line by line, with each line cut into
         * pieces of at most 4000; the newline characters themselves are skipped, not printed.
         * Example: 9000 characters with no newline print as 0 to 4000, 4000 to 8000 and 8000 to
         * 9000, then i becomes 9001 and the loop stops.
         */
        @Override
        public final void logMessage(String tag, String message) {
            if (message.length() < 4000) {
                Log.println(Log.DEBUG, tag, message);
            } else {
                // Split by line, then ensure each line can fit into Log's maximum length.
                int chunkEnd;
                int newline;
                for (int i = 0, total = message.length(); i < total; i = chunkEnd + 1) {
                    newline = message.indexOf('\n', i);
                    newline = newline != -1 ? newline : total;
                    do {
                        final int end = Math.min(newline, i + 4000);
                        String part = message.substring(i, end);
                        Log.println(Log.DEBUG, tag, part);
                        chunkEnd = end;
                        i = end;
                    } while (chunkEnd < newline);
                }
            }
        }
    }


    public static final class CompositeTree extends Tree {
        @Override
        public final void log(String str, Object... args) {
            // The volatile field is read once, so a concurrent swap of trees does not change a
            // loop already running; an empty array makes the call do nothing.
            Tree[] snapshot = trees;
            int count = snapshot.length;
            for (int i = 0; i < count; ++i) {
                Tree tree = snapshot[i];
                tree.log(str, args);
            }
        }

        @Override
        public final void logThrowable(Throwable t) {
            Tree[] tArr = trees;
            int length = tArr.length;
            for (int i = 0; i < length; i++) {
                Tree tree = tArr[i];
                tree.logThrowable(t);
            }
        }

        /**
         * Not reached through log or logThrowable, which both delegate without calling prepareLog.
         */
        @Override
        public final void logMessage(String tag, String message) {
            throw new AssertionError("Missing override for log method.");
        }
    }

    public abstract static class Tree {
        public void log(String str, Object... args) {
            prepareLog(null, str, args);
        }

        public void logThrowable(Throwable t) {
            prepareLog(t, null);
        }

        public final void prepareLog(Throwable t,String str, Object ... obj) {

            // The one-shot tag is consumed before any check, so a call that ends up logging
            // nothing still clears it.
            String tag = getTag();
            String message = str;

            if (message != null && message.length() == 0) {
                message = null;
            }
            if (message == null) {


                if (t == null) {
                    return;
                }
                StringWriter sw = new StringWriter(256);
                PrintWriter pw = new PrintWriter(sw, false);
                t.printStackTrace(pw);
                pw.flush();
                message = sw.toString();
            } else {

                // Without arguments the text is not formatted, so a literal % prints as given.
                if (obj.length > 0) {
                    message = String.format(message, obj);
                }
                if (t != null) {
                    StringWriter sw = new StringWriter(256);
                    PrintWriter pw = new PrintWriter(sw, false);
                    t.printStackTrace(pw);
                    pw.flush();
                    message = message + "\n" + sw.toString();
                }
            }
            logMessage(tag, message);
        }

        public String getTag() {
            final String tag = this.tagStorage.get();
            if (tag != null) {
                this.tagStorage.remove();
            }
            return tag;

        }

        public abstract void logMessage(String tag, String message);

        public final ThreadLocal<String> tagStorage = new ThreadLocal<>();

    }

}
