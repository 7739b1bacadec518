/*
 * Exercises small library pieces under Robolectric through their public calls. Log output from
 * Logger and LogcatLogger is read back from ShadowLog by tag. The two loader proxies are driven
 * against Recorder, a local Binder that decodes each incoming transaction by a kind string and
 * replies with itself. The remaining tests check the equality, hash and text of class and property
 * references, the text of a Lambda, and a fragment callback given a null target. Recorder reads
 * its kinds field on every transaction, so a test must set it before each call whose argument
 * layout differs.
 */
package com.quasatro.anatomy;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.m_2;
import androidx.fragment.app.y_2$h;

import app.log.LogcatLogger;
import app.log.Logger;

import dynamite.DynamiteLoaderProxy;
import dynamite.DynamiteLoaderV2Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

import m8.e$a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import reflect.ClassReference;
import reflect.Lambda;
import reflect.Reflection;

/** The library pieces through their public calls: logging, loader proxies, references. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void loggerWritesWarnAndErrorButNotDebugAtLevelTwo() {
        // The expected messages show that a non-null prefix is joined to the message with " - ".
        Logger logger = new Logger(new LogcatLogger(), "T", "Sync");
        // This debug call leaves no entry, which is why only three entries are counted below.
        logger.debug("hidden %d", null, 1);
        logger.warn("done");
        logger.error("failed", new IllegalStateException("boom"));
        // With a null prefix the text is logged unchanged, and the "%" is not treated as a format.
        new Logger(new LogcatLogger(), "T", null).warn("50%");
        List<LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(3, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("Sync - done", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        // Error output appends the throwable's stack trace after a newline, so only the part up to
        // the first frame is compared.
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith("Sync - failed\njava.lang.IllegalStateException: boom\n\tat "));
        assertEquals("50%", logs.get(2).msg);
    }

    @Test
    public void logcatLoggerPriorities() {
        LogcatLogger sink = new LogcatLogger();
        // Priority 1 is dropped and priority 2 lands as Log.INFO, as the next two assertions
        // check.
        sink.println(1, "P", "debug is below level 2");
        sink.println(2, "P", "info");
        assertEquals(1, ShadowLog.getLogsForTag("P").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("P").get(0).type);
        // The test requires priority 0 to fail with NullPointerException and a priority above the
        // range to fail with RuntimeException.
        assertThrows(NullPointerException.class, () -> sink.println(0, "P", "none"));
        assertThrows(RuntimeException.class, () -> sink.println(5, "P", "too high"));
    }

    /** Answers every transaction with its own binder after recording the code and arguments. */
    static final class Recorder extends Binder {
        /**
         * Descriptor that enforceInterface checks against the start of each incoming parcel.
         */
        final String token;
        int code;
        /**
         * Arguments decoded from the most recent transaction only, cleared on each call.
         */
        final List<Object> args = new ArrayList<>();
        /** What each argument is: B binder, S string, I int, L long. */
        String kinds;

        Recorder(String token) {
            this.token = token;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            args.clear();
            data.enforceInterface(token);
            // The order must match the proxy's write order, because a wrong kind reads the wrong
            // bytes from the parcel.
            for (char kind : kinds.toCharArray()) {
                // A null binder written by the proxy comes back as null here, which the
                // null-context case relies on.
                args.add(kind == 'B' ? data.readStrongBinder() : kind == 'S' ? data.readString()
                        : kind == 'I' ? (Object) data.readInt() : (Object) data.readLong());
            }
            reply.writeNoException();
            // The proxy's answer wraps whatever binder the reply carries, so check can use
            // assertSame against this Recorder.
            reply.writeStrongBinder(this);
            return true;
        }

        void check(int code, b4.a_2 answer, Object... args) {
            assertEquals(code, this.code);
            assertEquals(Arrays.asList(args), this.args);
            assertSame(this, answer.asBinder());
        }
    }

    @Test
    public void dynamiteProxiesSendCodesAndArgumentsInOrder() throws Exception {
        // The test expects these same binder objects back out of the parcel, compared by equality
        // in check.
        IBinder w = new Binder();
        IBinder c = new Binder();
        b4.a_2 wrapper = new b4.a_2(w);
        b4.a_2 context = new b4.a_2(c);

        Recorder v1 = new Recorder("com.google.android.gms.dynamite.IDynamiteLoader");
        DynamiteLoaderProxy proxy = new DynamiteLoaderProxy(v1);
        v1.kinds = "BSIB";
        v1.check(8, proxy.loadModuleWithContext(wrapper, "m", 3, context), w, "m", 3, c);
        // A null context is still sent as a binder slot, so the argument count stays four.
        v1.check(8, proxy.loadModuleWithContext(wrapper, "m", 3, null), w, "m", 3, null);
        v1.kinds = "BSIL";
        // The boolean true travels as the int 1, and the flag value is read as a long.
        v1.check(7, proxy.loadModuleWithFlags(wrapper, "m", true, 9L), w, "m", 1, 9L);
        v1.kinds = "BSI";
        v1.check(2, proxy.loadModule(wrapper, "m", 4), w, "m", 4);
        v1.check(4, proxy.createModule(wrapper, "m", 5), w, "m", 5);

        Recorder v2 = new Recorder("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        DynamiteLoaderV2Proxy proxy2 = new DynamiteLoaderV2Proxy(v2);
        v2.kinds = "BSIB";
        v2.check(2, proxy2.loadModuleV2(wrapper, "n", 6, context), w, "n", 6, c);
        v2.check(3, proxy2.loadModuleWithContextV2(wrapper, "n", 7, context), w, "n", 7, c);
    }

    @Test
    public void classReferenceEqualityAndText() {
        ClassReference ref = new ClassReference(String.class);
        // A reference built directly equals the one from Reflection, and its hash is the Java
        // class's hash.
        assertEquals(ref, Reflection.createKotlinClass(String.class));
        assertEquals(String.class.hashCode(), ref.hashCode());
        assertNotEquals(ref, new ClassReference(Integer.class));
        // A reference never equals the raw Class object it wraps.
        assertNotEquals(ref, String.class);
        assertEquals("class java.lang.String (Kotlin reflection is not available)", ref.toString());
    }

    @Test
    public void propertyReferenceEqualityTextAndBoundValue() {
        e$a ofText = new e$a("abc");
        assertEquals(ofText, new e$a("abc"));
        assertNotEquals(ofText, new e$a(1));
        // Equality depends on the bound value but the hash does not: "abc" and 1 give unequal
        // objects with equal hashes.
        assertEquals(ofText.hashCode(), new e$a(1).hashCode());
        assertEquals("property classSimpleName (Kotlin reflection is not available)", ofText.toString());
        // a() gives the simple class name of the bound value, so "abc" yields "String" and 1
        // yields "Integer".
        assertEquals("String", ofText.a());
        assertEquals("Integer", new e$a(1).a());
    }

    static final class Answer extends Lambda<String> implements Function0<String> {
        @Override
        public String invoke() {
            return "x";
        }
    }

    @Test
    public void lambdaTextDropsTheFunctionPackage() {
        // The text names the function type without its package and with its fully qualified type
        // argument.
        assertEquals("Function0<java.lang.String>", new Answer().toString());
    }

    @Test
    public void fragmentCallbackFailsOnNullTarget() {
        new y_2$h(new m_2()).g();
        // A target is required: with null, g() throws NullPointerException, while a real target
        // passes.
        assertThrows(NullPointerException.class, () -> new y_2$h(null).g());
    }
}
