/*
 * Tests the provider-script Interpreter with JUnit alone. Each case writes a script, wrapped in
 * JSON, to a temporary file, builds an Interpreter from the file's path, calls a named function
 * with an empty JSON argument and compares the "retValue" of the result. Covered are operator
 * rules, closures and loops, array methods, and errors. Runtime errors throw ScriptException and
 * leave the engine usable; syntax errors throw while the script loads.
 */
package com.elderix.script.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elderix.script.engine.Interpreter.ScriptException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** The rules of the provider-script engine; it needs nothing of Android but org.json. */
public class InterpreterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A provider's script file: the JSON it serves, the source in "script". */
    private Interpreter load(String source) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), new JSONObject().put("script", source).toString().getBytes("UTF-8"));
        // The Interpreter is built from the file path, so the constructor is where a broken script
        // fails.
        return new Interpreter(file.getPath());
    }

    private static Object call(Interpreter engine, String function) throws Exception {
        // Script arrays come back as org.json values, which is why the tests compare them through
        // toString().
        return engine.callFunction(function, new JSONObject()).opt("retValue");
    }

    /**
     * Returns the message of the expected ScriptException. fail() throws, so the final null is
     * never reached; it is only there so the method compiles.
     */
    private static String error(Interpreter engine, String function) throws Exception {
        try {
            call(engine, function);
        } catch (ScriptException e) {
            return e.getMessage();
        }
        fail(function + " ran without error");
        return null;
    }

    @Test
    public void operatorsFollowPrecedenceConversionsAndShortCircuits() throws Exception {
        Interpreter engine = load("function f() {\n"
                + "  var i = 5; var j = i++ + ++i; var s = 'n'; s += 1 + 2;\n"
                + "  return [1 + 2 * 3, (1 + 2) * 3, 10 - 4 - 3, 7 % 4, 1 + 2 + 'a', 'a' + 1 + 2, 1.5 + 1,\n"
                + "    1 == '1', 1 === '1', null == undefined, 'abc' < 'abd', 2 < 10, '2' < '10', !'', -(-3),\n"
                + "    0 || 'x', 'a' && 'b', false && missing(), true || missing(), true ? 1 : missing(),\n"
                + "    false ? 1 : true ? 2 : 3, j, i, s, typeof s, typeof f, typeof {}, typeof undefined];\n"
                + "}");
        // Traced values: with i = 5, i++ + ++i is 5 + 7 = 12, and i ends at 7. s += 1 + 2 adds 3
        // first, giving 'n3'. 1 + 2 + 'a' is '3a', but 'a' + 1 + 2 is 'a12'. '2' < '10' is false
        // because strings compare by character. Each missing() sits where short-circuiting skips
        // it; if it ran, the call would throw as not defined.
        assertEquals(new JSONArray("[7, 9, 3, 3, '3a', 'a12', 2.5, true, false, true, true, true, false, true, 3,"
                + " 'x', 'b', false, true, 1, 2, 12, 7, 'n3', 'string', 'function', 'object', 'undefined']").toString(),
                call(engine, "f").toString());
    }

    @Test
    public void functionsKeepTheirClosuresAndLoopsObeyBreakContinueReturn() throws Exception {
        Interpreter engine = load("var made = 0;\n"
                + "function counter(start) { made++; var n = start; return function(step) { n += step; return n; }; }\n"
                + "function fact(n) { return n <= 1 ? 1 : n * fact(n - 1); }\n"
                + "function firstOver(items, limit) {\n"
                + "  for (var i = 0; i < items.length; i++) { if (items[i] > limit) return items[i]; }\n"
                + "  return -1;\n"
                + "}\n"
                + "function loops() {\n"
                + "  var odd = 0;\n"
                + "  for (var i = 0; i < 20; i++) { if (i % 2 == 0) continue; if (i > 9) break; odd += i; }\n"
                + "  var k = 0; while (true) { k++; if (k == 4) break; }\n"
                + "  return [odd, k, firstOver([3, 8, 12, 20], 10)];\n"
                + "}\n"
                + "function missingArg(x) { return x; }\n"
                + "function f() {\n"
                + "  var a = counter(10), b = counter(100);\n"
                + "  a(1); a(2); b(5);\n"
                + "  implicitGlobal = 'set';\n"
                + "  return [a(0), b(0), made, fact(5), loops(), typeof missingArg()];\n"
                + "}\n"
                + "function g() { return implicitGlobal; }");
        // Traced values: a starts at 10, and a(1), a(2), a(0) give 11, 13, 13; b is 100 + 5 = 105.
        // made counts two counter calls, and fact(5) is 120. In loops, odd sums 1, 3, 5, 7 and 9
        // to 25 and breaks at 11; k stops at 4; firstOver returns 12. missingArg() gets no
        // argument, so x is undefined. The assignment without var creates a global, which g reads.
        assertEquals("[13,105,2,120,[25,4,12],\"undefined\"]", call(engine, "f").toString());
        assertEquals("set", call(engine, "g"));
    }

    @Test
    public void arrayMethodsChangeAndReadTheArray() throws Exception {
        Interpreter engine = load("function f() {\n"
                + "  var a = [3, 1, 2];\n"
                + "  var pushed = a.push(10);\n"
                + "  var byText = a.slice(0).sort();\n"
                + "  var byNumber = a.slice(0).sort(function(x, y) { return x - y; });\n"
                + "  var popped = a.pop(); var shifted = a.shift(); var count = a.unshift(0);\n"
                + "  a[4] = 9;\n"
                + "  return [pushed, byText, byNumber, popped, shifted, count, a.length, a.slice(1, 3),\n"
                + "    [1, 2, 3].reverse().join('-'), {k: [1, 'x']}.toJSON()];\n"
                + "}");
        // Traced values: push returns the new length, 4. sort() with no comparator compares as
        // text, so 10 comes before 2; the comparator sorts by number. pop gives 10 and shift gives
        // 3, leaving [1, 2]; unshift(0) returns 3. Writing a[4] grows the length to 5, and
        // slice(1, 3) is [1, 2].
        assertEquals(new JSONArray("[4, [1, 10, 2, 3], [1, 2, 3, 10], 10, 3, 3, 5, [1, 2], '3-2-1', '{\"k\":[1,\"x\"]}']")
                .toString(), call(engine, "f").toString());
    }

    @Test
    public void scriptErrorsAreScriptExceptionsAndLeaveTheEngineUsable() throws Exception {
        Interpreter engine = load("function undefinedName() {\n"
                + "  return nope + 1;\n"
                + "}\n"
                + "function notAFunction() { var x = 3; return x(); }\n"
                + "function nullMember() { var o = null; return o.p; }\n"
                + "function badSlice() { return [1].slice(5); }\n"
                + "function ok() { return 'fine'; }");
        assertEquals("nope is not defined (line 2)", error(engine, "undefinedName"));
        assertTrue(error(engine, "notAFunction").startsWith("3 is not a function"));
        assertTrue(error(engine, "nullMember").startsWith("Cannot read p of null"));
        assertTrue(error(engine, "badSlice").startsWith("begin out of bound."));
        // Calling a function the script does not define gives the same not-defined error as an
        // unknown variable.
        assertTrue(error(engine, "absent").startsWith("absent is not defined"));
        // After five failed calls, the same engine still runs a good function.
        assertEquals("fine", call(engine, "ok"));

        // The three scripts have an unclosed brace, an unterminated string and var with no name.
        // fail() throws an AssertionError, which is not a ScriptException, so a script that loads
        // still fails the test.
        for (String broken : new String[] { "function f() {\n  return 1;", "var s = 'open;", "var = 2;" }) {
            try {
                load(broken);
                fail("loaded " + broken);
            } catch (ScriptException expected) {
                // the syntax error stops the load
            }
        }
    }
}
