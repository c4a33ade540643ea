/*
 * Tokenizes the whole source up front into parallel lists, then runs it by recursive descent over
 * those tokens, with pos as the cursor. The constructor runs the top level once, which defines the
 * globals; callFunction later runs one global function through JsFunction. Control flow is kept in
 * two fields instead of exceptions. evaluating says whether the tokens being parsed have effects,
 * and jump holds a pending return, break or continue until the enclosing loop or call takes it.
 * Assignments go through refOwner and refKey, which each variable, member or element read leaves
 * pointing at the place its value lives.
 */
package com.elderix.script.engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a provider script: a small JavaScript subset (var, function and closures, if/else, while,
 * for, return, break, continue, object and array literals, the usual operators). The script file
 * is the JSON the provider serves, its source in "script". The source runs as it is parsed, token
 * by token; while evaluating is false the parser only steps over code (a branch not taken, the
 * rest of a body after return). A call to a function the script does not define goes to the
 * handler (emit, md5...) with the first argument as its JSON object; the handler's "value" is the
 * result.
 */
public final class Interpreter
{
	/**
	 * A script error; the message ends with the line it happened on.
	 */
	public static final class ScriptException extends Exception
	{
		public ScriptException(final Interpreter interpreter, final String message)
		{
			// line() reads the line of the token at pos, so code that wants the line of a token
			// already consumed moves pos back before throwing.
			super(message + " (line " + interpreter.line() + ")");
		}
	}

	/**
	 * The values of jump: which pending transfer of control is unwinding the statements being
	 * parsed.
	 */
	static final int				NONE		= 0, BREAK = 1, CONTINUE = 2, RETURN = 3;
	/**
	 * Token kinds. A single END token is appended after the last one, so lookahead at pos never
	 * runs past the lists.
	 */
	private static final int		NAME		= 0, NUMBER = 1, STRING = 2, PUNCT = 3, END = 4;
	/**
	 * Multi-character punctuators, tried in this order so === wins over == and !== over !=. Any
	 * other character is a one-character token.
	 */
	private static final String[]	OPERATORS	= { "===", "!==", "==", "!=", "<=", ">=", "&&", "||", "++", "--", "+=", "-=", "*=", "/=", "%=" };
	/** Binary operators by precedence, lowest first. */
	private static final String[][]	LEVELS		= { { "||" }, { "&&" }, { "==", "!=", "===", "!==" }, { "<", "<=", ">", ">=" }, { "+", "-" }, { "*", "/", "%" } };

	/**
	 * Receives every call to a name no scope defines: lookup gets the name and a JSONObject, and
	 * the "value" of its reply is the call's result. While it is null, such a call fails with "is
	 * not defined".
	 */
	public JsonLookup				handler;

	/**
	 * Built-in methods by name. call sends a JsFunction with a non-negative index to the owning
	 * object's invokeMethod instead of running a script body.
	 */
	final HashMap<String, JsFunction>	objectMethods	= new HashMap<String, JsFunction>();
	final HashMap<String, JsFunction>	arrayMethods	= new HashMap<String, JsFunction>();
	/** One scope chain per call in progress; the last is the running one. */
	final LinkedList<LinkedList<HashMap<String, Value>>>	scopeStack	= new LinkedList<LinkedList<HashMap<String, Value>>>();
	/** Outermost scope first, the running call's own variables last. */
	LinkedList<HashMap<String, Value>>	currentScope;
	/**
	 * False while parsing code whose effects are skipped: a branch not taken, the unneeded side of
	 * || or &&, the rest after a jump. Every construct that lowers it restores the saved value
	 * afterwards.
	 */
	boolean							evaluating	= true;
	/**
	 * Index of the next token; the loops rewind it to re-run their condition and body.
	 */
	int								pos;
	int								jump		= NONE;
	/**
	 * Set by a return that is evaluating, together with jump = RETURN.
	 */
	Value							returnValue;

	private final HashMap<String, Value>	globals	= new HashMap<String, Value>();
	/**
	 * Parallel lists: entry i of each holds the text, kind and starting line of token i.
	 */
	private final ArrayList<String>		tokens	= new ArrayList<String>();
	private final ArrayList<Integer>	kinds	= new ArrayList<Integer>();
	private final ArrayList<Integer>	lines	= new ArrayList<Integer>();
	/** Where the last variable, property or element read lives, for an assignment to it. */
	private Object					refOwner;
	private Object					refKey;
	private boolean					idle	= true;

	public Interpreter(final String scriptPath) throws IOException, JSONException, ScriptException
	{
		// The native methods are registered before the script runs, because the top level may
		// already call them.
		addMethod(this.objectMethods, new JsFunction("toJSON", 0));
		addMethod(this.arrayMethods, new JsFunction("length", 0));
		addMethod(this.arrayMethods, new JsFunction("slice", 1, "start", "end"));
		addMethod(this.arrayMethods, new JsFunction("join", 2, "sep"));
		addMethod(this.arrayMethods, new JsFunction("pop", 3));
		addMethod(this.arrayMethods, new JsFunction("push", 4, "item"));
		addMethod(this.arrayMethods, new JsFunction("reverse", 5));
		addMethod(this.arrayMethods, new JsFunction("shift", 6));
		addMethod(this.arrayMethods, new JsFunction("sort", 7, "compareFunction"));
		addMethod(this.arrayMethods, new JsFunction("unshift", 8, "item"));

		// The global scope is the bottom frame of the first chain. call removes only what it
		// added, so scopeStack never drops below this chain.
		this.currentScope = new LinkedList<HashMap<String, Value>>();
		this.currentScope.add(this.globals);
		this.scopeStack.add(this.currentScope);

		// The file is JSON read as UTF-8, and only its "script" string runs; a missing key throws
		// JSONException.
		final String json = new String(Files.readAllBytes(new File(scriptPath).toPath()), "UTF-8");
		tokenize(new JSONObject(json).getString("script"));
		// The top level runs statement by statement up to END. Function declarations here store
		// their bodies for later calls.
		while (this.kinds.get(this.pos) != END)
		{
			statement();
		}
		// A top-level return, break or continue leaves evaluating false and jump set, so both are
		// reset before any callFunction.
		this.evaluating = true;
		this.jump = NONE;
	}

	private static void addMethod(final HashMap<String, JsFunction> table, final JsFunction method)
	{
		table.put(method.name, method);
	}

	/**
	 * Calls the script's global function with args as its one argument; the result holds the
	 * returned value under "retValue".
	 */
	public JSONObject callFunction(final String name, final JSONObject args) throws ScriptException, JSONException
	{
		this.idle = false;
		// Only globals are searched, so a function declared inside another function cannot be
		// called from outside.
		final Value function = this.globals.get(name);
		if ( null == function )
		{
			throw new ScriptException(this, name + " is not defined");
		}

		final ArrayList<Value> list = new ArrayList<Value>();
		// The whole JSONObject becomes one script object, the function's only argument. The
		// returned value goes back through toJson, where whole numbers become longs.
		list.add(toValue(args));
		final JSONObject result = new JSONObject();
		result.put("retValue", toJson(call(function, list)));
		return result;
	}

	public void setIdle(final boolean idle)
	{
		this.idle = idle;
	}

	final int line()
	{
		// Clamped to the last token so an error raised with pos past the end still gets a line; 0
		// before any token exists.
		return this.lines.isEmpty() ? 0 : this.lines.get(Math.min(this.pos, this.lines.size() - 1));
	}

	private void tokenize(final String src) throws ScriptException
	{
		int line = 1;
		int i = 0;
		final int n = src.length();
		while ( i < n )
		{
			final char c = src.charAt(i);
			final int start = i;
			// Lines are counted at each newline, so every token records the line it starts on.
			if ( c == '\n' )
			{
				line++;
				i++;
			}
			else if ( Character.isWhitespace(c) )
			{
				i++;
			}
			else if ( src.startsWith("//", i) )
			{
				// A line comment stops before its newline, which the next pass then counts.
				while ( i < n && src.charAt(i) != '\n' )
				{
					i++;
				}
			}
			else if ( src.startsWith("/*", i) )
			{
				// An unterminated block comment swallows the rest of the source. The newlines
				// inside are counted after the jump, so later tokens keep the right line.
				final int close = src.indexOf("*/", i + 2);
				i = close < 0 ? n : close + 2;
				for ( int k = start; k < i; ++k )
				{
					line += src.charAt(k) == '\n' ? 1 : 0;
				}
			}
			else if ( Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(src.charAt(i + 1))) )
			{
				// A number token runs over letters, digits, dots and a sign just after e or E, so
				// 1.5e-3 is one token. Malformed text such as 1.2.3 is still taken whole and
				// rejected later in primary by Double.parseDouble.
				while ( i < n && (Character.isLetterOrDigit(src.charAt(i)) || src.charAt(i) == '.'
						|| ((src.charAt(i) == '-' || src.charAt(i) == '+') && (src.charAt(i - 1) == 'e' || src.charAt(i - 1) == 'E'))) )
				{
					i++;
				}
				add(NUMBER, src.substring(start, i), line);
			}
			else if ( Character.isJavaIdentifierStart(c) )
			{
				// Java identifier rules, so $ and _ may appear in names.
				while ( i < n && Character.isJavaIdentifierPart(src.charAt(i)) )
				{
					i++;
				}
				add(NAME, src.substring(start, i), line);
			}
			else if ( c == '"' || c == '\'' )
			{
				final StringBuilder text = new StringBuilder();
				// The string ends at the first unescaped copy of its opening quote. A backslash
				// before anything other than n, t, r, b, f or u keeps just that character, which
				// covers escaped quotes and backslashes.
				for ( i++; i < n && src.charAt(i) != c; )
				{
					char d = src.charAt(i++);
					if ( d == '\\' && i < n )
					{
						d = src.charAt(i++);
						if ( d == 'n' ) d = '\n';
						else if ( d == 't' ) d = '\t';
						else if ( d == 'r' ) d = '\r';
						else if ( d == 'b' ) d = '\b';
						else if ( d == 'f' ) d = '\f';
						else if ( d == 'u' && i + 4 <= n )
						{
							d = (char) Integer.parseInt(src.substring(i, i + 4), 16);
							i += 4;
						}
					}
					text.append(d);
				}
				// Running out of source means there was no closing quote. pos is set to the token
				// count, so the error reports the line of the last token read.
				if ( i >= n )
				{
					this.pos = this.tokens.size();
					throw new ScriptException(this, "Unterminated string");
				}
				i++;
				add(STRING, text.toString(), line);
			}
			else
			{
				// Any other character becomes a one-character PUNCT token; only the listed
				// operators span more.
				String op = String.valueOf(c);
				for ( final String o : OPERATORS )
				{
					if ( src.startsWith(o, i) )
					{
						op = o;
						break;
					}
				}
				i += op.length();
				add(PUNCT, op, line);
			}
		}
		// END carries the last line, so errors at the end of input report it.
		add(END, "end of script", line);
	}

	private void add(final int kind, final String token, final int line)
	{
		this.kinds.add(kind);
		this.tokens.add(token);
		this.lines.add(line);
	}

	private boolean is(final String token)
	{
		final int kind = this.kinds.get(this.pos);
		// Keywords are matched here too, so a string literal with the same text never counts as a
		// keyword or punctuation.
		return (kind == PUNCT || kind == NAME) && this.tokens.get(this.pos).equals(token);
	}

	private void expect(final String token) throws ScriptException
	{
		if ( !is(token) )
		{
			throw new ScriptException(this, "Expected '" + token + "' but found '" + this.tokens.get(this.pos) + "'");
		}
		this.pos++;
	}

	private String name() throws ScriptException
	{
		if ( this.kinds.get(this.pos) != NAME )
		{
			throw new ScriptException(this, "Expected a name but found '" + this.tokens.get(this.pos) + "'");
		}
		return this.tokens.get(this.pos++);
	}

	private void endStatement()
	{
		// Semicolons are optional; a missing one is no error.
		if ( is(";") )
		{
			this.pos++;
		}
	}

	final void block() throws ScriptException
	{
		expect("{");
		// Reaching END fails at once instead of reading past the token lists.
		while ( !is("}") )
		{
			if ( this.kinds.get(this.pos) == END )
			{
				throw new ScriptException(this, "Expected '}'");
			}
			statement();
		}
		this.pos++;
	}

	private void statement() throws ScriptException
	{
		// Each statement saves the incoming evaluating and restores it at the end, cleared while a
		// jump is pending.
		final boolean outer = this.evaluating;
		if ( is("{") )
		{
			block();
		}
		else if ( is(";") )
		{
			this.pos++;
		}
		else if ( is("var") )
		{
			do
			{
				this.pos++;
				final String name = name();
				// var x with no initializer holds undefined.
				Value value = new Value();
				if ( is("=") )
				{
					this.pos++;
					value = assignment();
				}
				// Skipped code still parses the declaration to move pos past it, but stores
				// nothing. Declarations go into the innermost scope: the running call's frame or,
				// at top level, the globals.
				if ( this.evaluating )
				{
					put(this.currentScope.getLast(), name, value);
				}
			}
			while ( is(",") );
			endStatement();
		}
		else if ( is("function") )
		{
			this.pos++;
			final String name = name();
			// functionRest records where the body starts and steps over it; the body runs only
			// when the function is called.
			final Value function = functionRest(name);
			if ( this.evaluating )
			{
				put(this.currentScope.getLast(), name, function);
			}
		}
		else if ( is("if") )
		{
			this.pos++;
			expect("(");
			// The condition is parsed even in skipped code, without effects, to move pos past it.
			final boolean take = truthy(expression());
			expect(")");
			// A branch not taken is still parsed with evaluating false. The else branch also stays
			// off when the then branch left a jump pending.
			this.evaluating = outer && take;
			statement();
			if ( is("else") )
			{
				this.pos++;
				this.evaluating = outer && !take && this.jump == NONE;
				statement();
			}
		}
		else if ( is("while") )
		{
			this.pos++;
			expect("(");
			// Each pass rewinds here and parses the condition and body again.
			final int condition = this.pos;
			while ( true )
			{
				this.pos = condition;
				this.evaluating = outer;
				final Value test = expression();
				expect(")");
				// A false test still parses the body once with evaluating false, to leave pos
				// after it, and then the loop ends.
				this.evaluating = outer && truthy(test);
				final boolean run = this.evaluating;
				statement();
				// The loop ends on a false test, a break or a return; a continue is cleared by
				// loopGoesOn and the loop goes on.
				if ( !run || !loopGoesOn() )
				{
					break;
				}
			}
		}
		else if ( is("for") )
		{
			this.pos++;
			expect("(");
			// The initializer is parsed as a whole statement, which consumes its semicolon, as in
			// for (var i = 0; i < 3; i++).
			statement();
			final int condition = this.pos;
			while ( true )
			{
				this.pos = condition;
				this.evaluating = outer;
				// An empty condition counts as true.
				final Value test = is(";") ? new Value(true) : expression();
				expect(";");
				final int step = this.pos;
				// On each pass the update is first stepped over without effects, so pos reaches
				// the body; it runs for real from step after the body.
				this.evaluating = false;
				if ( !is(")") )
				{
					expression();
				}
				expect(")");
				this.evaluating = outer && truthy(test);
				final boolean run = this.evaluating;
				statement();
				if ( !run || !loopGoesOn() )
				{
					break;
				}
				// Rewinds to the update and runs it with effects after every body that ended
				// normally or by continue.
				this.pos = step;
				this.evaluating = outer;
				if ( !is(")") )
				{
					expression();
				}
			}
		}
		else if ( is("return") )
		{
			this.pos++;
			// A bare return, followed by ; or }, gives undefined.
			final Value value = is(";") || is("}") ? new Value() : expression();
			endStatement();
			// Skipped code parses the return but leaves jump alone.
			if ( this.evaluating )
			{
				this.returnValue = value;
				this.jump = RETURN;
			}
		}
		else if ( is("break") || is("continue") )
		{
			final boolean isBreak = is("break");
			this.pos++;
			endStatement();
			if ( this.evaluating )
			{
				// loopGoesOn in the enclosing loop takes this jump.
				this.jump = isBreak ? BREAK : CONTINUE;
			}
		}
		else
		{
			// Anything else is an expression statement, such as a call or an assignment.
			expression();
			endStatement();
		}
		// A jump (return, break, continue) stops evaluation until the loop or function it leaves.
		this.evaluating = outer && this.jump == NONE;
	}

	/**
	 * After a loop body ran: ends a continue, and tells whether the loop goes on.
	 */
	private boolean loopGoesOn()
	{
		// A continue is cleared and the loop goes on, and a break is cleared and stops it. A
		// pending RETURN stays set and also stops the loop, so it reaches the call.
		if ( this.jump == CONTINUE )
		{
			this.jump = NONE;
		}
		else if ( this.jump == BREAK )
		{
			this.jump = NONE;
			return false;
		}
		return this.jump == NONE;
	}

	/**
	 * Reads the parameters and steps over the body, which runs when the function is called.
	 */
	private Value functionRest(final String name) throws ScriptException
	{
		expect("(");
		final ArrayList<String> params = new ArrayList<String>();
		// Parameters are a comma-separated name list; a trailing comma before ) is accepted.
		while ( !is(")") )
		{
			params.add(name());
			if ( !is(")") )
			{
				expect(",");
			}
		}
		this.pos++;
		// The body's opening brace; calls start from this token index.
		final int body = this.pos;
		expect("{");
		// The body is skipped by counting braces alone. Strings and comments are already separate
		// tokens or gone, so braces inside them do not count.
		for ( int depth = 1; depth > 0; this.pos++ )
		{
			if ( this.kinds.get(this.pos) == END )
			{
				throw new ScriptException(this, "Expected '}'");
			}
			depth += is("{") ? 1 : is("}") ? -1 : 0;
		}
		// The chain is copied but the frames in it are the same maps, so later frame changes in
		// the caller are not seen. Variables in the captured frames stay live for the function.
		return new Value(new JsFunction(this, name, params, body, new LinkedList<HashMap<String, Value>>(this.currentScope)));
	}

	private Value expression() throws ScriptException
	{
		return assignment();
	}

	private Value assignment() throws ScriptException
	{
		final Value left = ternary();
		// Compound operators are two characters long, which is how the op.length() == 2 test below
		// tells them from =.
		if ( is("=") || is("+=") || is("-=") || is("*=") || is("/=") || is("%=") )
		{
			final String op = this.tokens.get(this.pos++);
			// The target is taken from what parsing the left side left in refOwner and refKey,
			// before the right side overwrites them.
			final Object owner = this.refOwner;
			final Object key = this.refKey;
			Value right = assignment();
			// Right-associative, so a = b = 1 sets b first. Example: x += 2 with x at 3 gives
			// binary("+", 3, 2) = 5, stored where x lives.
			if ( this.evaluating )
			{
				if ( op.length() == 2 )
				{
					right = binary(op.substring(0, 1), left, right);
				}
				put(owner, key, right);
			}
			// The expression's value is the value assigned.
			return right;
		}
		return left;
	}

	private Value ternary() throws ScriptException
	{
		final Value test = binaryLevel(0);
		if ( !is("?") )
		{
			return test;
		}
		this.pos++;
		final boolean outer = this.evaluating;
		final boolean take = truthy(test);
		// Only the chosen branch has effects; the other is parsed with evaluating false.
		this.evaluating = outer && take;
		final Value first = assignment();
		expect(":");
		this.evaluating = outer && !take;
		final Value second = assignment();
		this.evaluating = outer;
		return take ? first : second;
	}

	private Value binaryLevel(final int level) throws ScriptException
	{
		// Below the last precedence level, operands come from unary.
		if ( level == LEVELS.length )
		{
			return unary();
		}

		// Left-associative: 10 - 3 - 2 loops here and gives (10 - 3) - 2 = 5.
		Value left = binaryLevel(level + 1);
		for ( String op = operatorAt(level); null != op; op = operatorAt(level) )
		{
			this.pos++;
			// Levels 0 and 1 are || and &&.
			if ( level < 2 )
			{
				// || and && give the deciding operand and evaluate the right one only when needed.
				final boolean outer = this.evaluating;
				// decided is true when the left operand settles the result: truthy for ||, falsy
				// for &&. Example: 0 || "a" gives "a", while 0 && f() gives 0 and f is not called.
				final boolean decided = truthy(left) == op.equals("||");
				this.evaluating = outer && !decided;
				final Value right = binaryLevel(level + 1);
				this.evaluating = outer;
				left = decided ? left : right;
			}
			else
			{
				final Value right = binaryLevel(level + 1);
				// In skipped code the operator is not applied.
				left = this.evaluating ? binary(op, left, right) : left;
			}
		}
		return left;
	}

	private String operatorAt(final int level)
	{
		for ( final String op : LEVELS[level] )
		{
			if ( is(op) )
			{
				return op;
			}
		}
		return null;
	}

	private Value binary(final String op, final Value a, final Value b)
	{
		if ( op.equals("+") )
		{
			// + concatenates when either side is a string, using each Value's text. Otherwise both
			// go through number, so true + 1 gives 2.
			if ( a.value instanceof StringBuilder || b.value instanceof StringBuilder )
			{
				return new Value("" + a + b);
			}
			return new Value(number(a) + number(b));
		}
		if ( op.equals("-") ) return new Value(number(a) - number(b));
		if ( op.equals("*") ) return new Value(number(a) * number(b));
		// Division and % follow double arithmetic: 1 / 0 gives Infinity and 5 % 0 gives NaN.
		if ( op.equals("/") ) return new Value(number(a) / number(b));
		if ( op.equals("%") ) return new Value(number(a) % number(b));
		// The three-character forms === and !== select strict comparison.
		if ( op.startsWith("=") ) return new Value(equal(a, b, op.length() == 3));
		if ( op.startsWith("!") ) return new Value(!equal(a, b, op.length() == 3));

		// Two strings compare by text, anything else as numbers.
		final boolean text = a.value instanceof StringBuilder && b.value instanceof StringBuilder;
		// For two strings, compareTo's sign is compared against 0: "a" < "b" becomes -1 < 0, true.
		// Otherwise both sides are numbers, so a NaN side makes every comparison false.
		final double x = text ? a.toString().compareTo(b.toString()) : number(a);
		final double y = text ? 0 : number(b);
		if ( op.equals("<") ) return new Value(x < y);
		if ( op.equals("<=") ) return new Value(x <= y);
		if ( op.equals(">") ) return new Value(x > y);
		return new Value(x >= y);
	}

	private static boolean equal(final Value a, final Value b, final boolean strict)
	{
		final Object x = a.value;
		final Object y = b.value;
		// A null value stands for both null and undefined. So null == undefined is true, even with
		// ===, and either is unequal to anything else.
		if ( null == x || null == y )
		{
			return x == y;
		}
		if ( x instanceof StringBuilder && y instanceof StringBuilder )
		{
			return x.toString().equals(y.toString());
		}
		// Objects and functions compare by identity.
		if ( x instanceof JsonObject || x instanceof JsFunction || y instanceof JsonObject || y instanceof JsFunction )
		{
			return x == y;
		}
		// Other mixes compare as numbers, so "1" == 1 and true == 1 are true. With === their
		// different Java classes make them false.
		if ( strict && x.getClass() != y.getClass() )
		{
			return false;
		}
		return number(a) == number(b);
	}

	private static double number(final Value v)
	{
		if ( v.value instanceof Double ) return (Double) v.value;
		if ( v.value instanceof Boolean ) return (Boolean) v.value ? 1 : 0;
		if ( v.value instanceof StringBuilder )
		{
			// Strings are trimmed first. Empty or blank text is 0, and text that does not parse is
			// NaN.
			final String s = v.toString().trim();
			try
			{
				return s.isEmpty() ? 0 : Double.parseDouble(s);
			}
			catch ( final NumberFormatException e )
			{
				return Double.NaN;
			}
		}
		// Undefined, objects and functions are NaN.
		return Double.NaN;
	}

	private static boolean truthy(final Value v)
	{
		if ( v.value instanceof Boolean ) return (Boolean) v.value;
		// 0 and NaN are falsy, the empty string is falsy, undefined is falsy, and any object or
		// function is truthy.
		if ( v.value instanceof Double ) return (Double) v.value != 0 && !((Double) v.value).isNaN();
		if ( v.value instanceof StringBuilder ) return ((StringBuilder) v.value).length() > 0;
		return null != v.value;
	}

	private Value unary() throws ScriptException
	{
		if ( is("!") )
		{
			this.pos++;
			return new Value(!truthy(unary()));
		}
		if ( is("-") )
		{
			this.pos++;
			return new Value(-number(unary()));
		}
		if ( is("typeof") )
		{
			this.pos++;
			final Object v = unary().value;
			return new Value(null == v ? "undefined" : v instanceof Double ? "number" : v instanceof StringBuilder ? "string"
					: v instanceof Boolean ? "boolean" : v instanceof JsFunction ? "function" : "object");
		}
		// ++ or -- before the operand is prefix, after it postfix. Both store through the refOwner
		// and refKey that postfix() left.
		final boolean prefix = is("++") || is("--");
		final String op = this.tokens.get(prefix ? this.pos++ : this.pos);
		final Value v = postfix();
		if ( prefix || is("++") || is("--") )
		{
			final String change = prefix ? op : this.tokens.get(this.pos++);
			// Example: with i at 4, i++ stores 5 and yields 4, while ++i stores 5 and yields 5.
			final Value result = new Value(number(v) + (change.equals("++") ? 1 : -1));
			if ( this.evaluating )
			{
				put(this.refOwner, this.refKey, result);
			}
			// Postfix yields the old value as a number, so s++ with s = "7" yields 7.
			return prefix ? result : new Value(number(v));
		}
		return v;
	}

	private Value postfix() throws ScriptException
	{
		Value v = primary();
		while ( true )
		{
			if ( is(".") )
			{
				this.pos++;
				// After a dot the next token must be a name, used as a string key.
				v = member(v, new Value(name()));
			}
			else if ( is("[") )
			{
				this.pos++;
				final Value key = expression();
				expect("]");
				v = member(v, key);
			}
			else if ( is("(") )
			{
				v = call(v, arguments());
				// A call result is not a place to store into. refOwner is cleared, so assigning to
				// it fails in put with "Invalid assignment target".
				this.refOwner = null;
			}
			else
			{
				return v;
			}
		}
	}

	private ArrayList<Value> arguments() throws ScriptException
	{
		expect("(");
		final ArrayList<Value> args = new ArrayList<Value>();
		while ( !is(")") )
		{
			// Each argument is parsed as an assignment, so commas separate arguments.
			args.add(assignment());
			if ( !is(")") )
			{
				expect(",");
			}
		}
		this.pos++;
		return args;
	}

	private Value member(final Value target, final Value key) throws ScriptException
	{
		// Cleared first, so a read that finds no place leaves no stale target behind.
		this.refOwner = null;
		if ( !this.evaluating )
		{
			return new Value();
		}

		// Only non-negative numeric keys index an array, truncated, so 1.7 reads item 1. Reading
		// past the end gives undefined.
		if ( target.value instanceof JsonArray && key.value instanceof Double && (Double) key.value >= 0 )
		{
			final ArrayList<Value> items = ((JsonArray) target.value).items;
			final int index = ((Double) key.value).intValue();
			this.refOwner = items;
			this.refKey = index;
			return index < items.size() ? items.get(index) : new Value();
		}

		// Any other key is used by its text, so obj[1] reads property "1".
		final String name = key.toString();
		if ( target.value instanceof JsonObject )
		{
			final JsonObject object = (JsonObject) target.value;
			this.refOwner = object.properties;
			this.refKey = name;
			final Value v = object.resolve(name);
			if ( null == v )
			{
				return new Value();
			}
			// An array's length reads as a property: its method runs at once.
			return name.equals("length") && null != v.scope ? call(v, new ArrayList<Value>()) : v;
		}
		// A string has only length. Any other property of a string, or any read on a number,
		// boolean or undefined, throws.
		if ( target.value instanceof StringBuilder && name.equals("length") )
		{
			return new Value(((StringBuilder) target.value).length());
		}
		throw new ScriptException(this, "Cannot read " + name + " of " + target);
	}

	/**
	 * Opens a scope with the arguments bound to the parameter names and runs the function: a
	 * script one through its body, a native method through its object's invokeMethod.
	 */
	private Value call(final Value callee, final ArrayList<Value> args) throws ScriptException
	{
		// Skipped code makes no call, whatever the callee.
		if ( !this.evaluating )
		{
			return new Value();
		}
		if ( !(callee.value instanceof JsFunction) )
		{
			throw new ScriptException(this, callee + " is not a function");
		}

		final JsFunction function = (JsFunction) callee.value;
		final HashMap<String, Value> frame = new HashMap<String, Value>();
		// Arguments beyond the parameter list are dropped.
		for ( int i = 0; i < function.params.size(); ++i )
		{
			// A missing argument is undefined in a script function and absent for a native method.
			if ( i < args.size() || function.index < 0 )
			{
				frame.put(function.params.get(i), i < args.size() ? args.get(i) : new Value());
			}
		}
		final LinkedList<HashMap<String, Value>> chain = new LinkedList<HashMap<String, Value>>();
		chain.add(frame);
		// Pushed on the stack so that, when this call ends, finally can bring back the caller's
		// chain.
		this.scopeStack.addLast(chain);
		this.currentScope = chain;
		try
		{
			// Script functions run through evaluate. Native methods go to the object held in
			// callee.scope, and a null result becomes undefined.
			final Value ret = function.index < 0 ? function.evaluate() : ((JsonObject) callee.scope.value).invokeMethod(function.name);
			return null == ret ? new Value() : ret;
		}
		catch ( final JSONException e )
		{
			throw new ScriptException(this, e.getMessage());
		}
		finally
		{
			// Runs even when the body throws, so an error leaves scopeStack and currentScope
			// balanced.
			this.scopeStack.removeLast();
			this.currentScope = this.scopeStack.getLast();
		}
	}

	private Value primary() throws ScriptException
	{
		// Literals and grouped values are not places to assign to.
		this.refOwner = null;
		final int kind = this.kinds.get(this.pos);
		final String token = this.tokens.get(this.pos++);
		if ( kind == NUMBER )
		{
			try
			{
				return new Value(Double.parseDouble(token));
			}
			catch ( final NumberFormatException e )
			{
				// pos moves back so the error reports this token's line.
				this.pos--;
				throw new ScriptException(this, "Bad number " + token);
			}
		}
		if ( kind == STRING )
		{
			return new Value(token);
		}
		if ( kind == PUNCT && token.equals("(") )
		{
			final Value v = expression();
			expect(")");
			return v;
		}
		if ( kind == PUNCT && token.equals("[") )
		{
			final JsonArray array = new JsonArray(this);
			// Array and object literals accept a trailing comma before the closing bracket.
			while ( !is("]") )
			{
				array.add(assignment());
				if ( !is("]") )
				{
					expect(",");
				}
			}
			this.pos++;
			return new Value(array);
		}
		if ( kind == PUNCT && token.equals("{") )
		{
			final JsonObject object = new JsonObject(this);
			while ( !is("}") )
			{
				final int keyKind = this.kinds.get(this.pos);
				// Keys may be names, strings or numbers. A number key keeps its source text, so
				// {1.0: x} uses "1.0".
				if ( keyKind != NAME && keyKind != STRING && keyKind != NUMBER )
				{
					throw new ScriptException(this, "Expected a property name but found '" + this.tokens.get(this.pos) + "'");
				}
				final String key = this.tokens.get(this.pos++);
				expect(":");
				object.put(key, assignment());
				if ( !is("}") )
				{
					expect(",");
				}
			}
			this.pos++;
			return new Value(object);
		}
		if ( kind == NAME )
		{
			if ( token.equals("true") || token.equals("false") )
			{
				return new Value(token.equals("true"));
			}
			if ( token.equals("null") || token.equals("undefined") )
			{
				// null and undefined are the same empty Value.
				return new Value();
			}
			if ( token.equals("function") )
			{
				// A function expression may be anonymous, with the name "".
				return functionRest(is("(") ? "" : name());
			}
			return variable(token);
		}
		this.pos--;
		throw new ScriptException(this, "Unexpected '" + token + "'");
	}

	private Value variable(final String name) throws ScriptException
	{
		// Searches from the innermost scope outward. A variable holding undefined is still found,
		// because only a missing key counts as absent.
		for ( final Iterator<HashMap<String, Value>> it = this.currentScope.descendingIterator(); it.hasNext(); )
		{
			final HashMap<String, Value> scope = it.next();
			if ( null != scope.get(name) )
			{
				this.refOwner = scope;
				this.refKey = name;
				return scope.get(name);
			}
		}
		// In skipped code an unknown name is just undefined, so calls in branches not taken never
		// reach the handler.
		if ( !this.evaluating )
		{
			return new Value();
		}
		// An unknown name followed by ( is a native call through the handler.
		if ( is("(") && null != this.handler )
		{
			return nativeCall(name, arguments());
		}
		if ( is("=") )
		{
			// assigning an undeclared name makes it global
			this.refOwner = this.globals;
			this.refKey = name;
			return new Value();
		}
		// pos moves back so the error points at the name.
		this.pos--;
		throw new ScriptException(this, name + " is not defined");
	}

	private Value nativeCall(final String name, final ArrayList<Value> args) throws ScriptException
	{
		try
		{
			// Only the first argument is sent, and only if it converts to a JSONObject. Anything
			// else, or no argument at all, sends an empty object, and a reply without "value"
			// gives undefined.
			final Object arg = args.isEmpty() ? null : toJson(args.get(0));
			return toValue(this.handler.lookup(name, arg instanceof JSONObject ? (JSONObject) arg : new JSONObject()).opt("value"));
		}
		catch ( final JSONException e )
		{
			throw new ScriptException(this, e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private void put(final Object owner, final Object key, final Value v) throws ScriptException
	{
		// The slot gets a new Value holding v.copy() and v's scope, not v itself.
		final Value held = new Value();
		held.value = v.copy();
		held.scope = v.scope;
		if ( owner instanceof ArrayList )
		{
			final ArrayList<Value> items = (ArrayList<Value>) owner;
			// Writing past the end pads with undefined. Example: an array of 2 assigned at index 4
			// gets items 2 and 3 as undefined.
			while ( items.size() <= (Integer) key )
			{
				items.add(new Value());
			}
			items.set((Integer) key, held);
		}
		else if ( owner instanceof HashMap )
		{
			((HashMap<String, Value>) owner).put((String) key, held);
		}
		else
		{
			throw new ScriptException(this, "Invalid assignment target");
		}
	}

	private Value toValue(final Object x) throws JSONException
	{
		if ( x instanceof JSONObject )
		{
			final JsonObject object = new JsonObject(this);
			// Nested JSON objects and arrays convert recursively into script objects and arrays.
			for ( final Iterator<String> keys = ((JSONObject) x).keys(); keys.hasNext(); )
			{
				final String key = keys.next();
				object.put(key, toValue(((JSONObject) x).get(key)));
			}
			return new Value(object);
		}
		if ( x instanceof JSONArray )
		{
			final JsonArray array = new JsonArray(this);
			for ( int i = 0; i < ((JSONArray) x).length(); ++i )
			{
				array.add(toValue(((JSONArray) x).get(i)));
			}
			return new Value(array);
		}
		if ( x instanceof Number ) return new Value(((Number) x).doubleValue());
		if ( x instanceof Boolean ) return new Value((Boolean) x);
		// null and JSONObject.NULL become undefined; any other value becomes a script string of
		// its toString.
		return null == x || JSONObject.NULL.equals(x) ? new Value() : new Value(x.toString());
	}

	private static Object toJson(final Value v) throws JSONException
	{
		final Object x = v.value;
		if ( x instanceof JsonArray )
		{
			final JSONArray array = new JSONArray();
			for ( final Value item : ((JsonArray) x).items )
			{
				array.put(toJson(item));
			}
			return array;
		}
		if ( x instanceof JsonObject )
		{
			final JSONObject object = new JSONObject();
			for ( final String key : ((JsonObject) x).properties.keySet() )
			{
				object.put(key, toJson(((JsonObject) x).properties.get(key)));
			}
			return object;
		}
		// Whole finite doubles become longs, so 3.0 goes out as 3. NaN fails the rint test, since
		// NaN == NaN is false, and stays a double.
		if ( x instanceof Double && (Double) x == Math.rint((Double) x) && !((Double) x).isInfinite() )
		{
			return ((Double) x).longValue();
		}
		// Functions become null. JSONObject.put with null removes the key, so function properties
		// drop out of objects.
		return x instanceof StringBuilder ? x.toString() : x instanceof JsFunction ? null : x;
	}
}
