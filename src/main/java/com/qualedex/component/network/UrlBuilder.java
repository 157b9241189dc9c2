/*
 * Percent-encodes strings byte by byte, builds a form-style query string from key/value wrappers,
 * and re-encodes a URL before appending a parameter string to it. The static block fills three
 * byte tables once, and each table decides which bytes pass through unchanged. percentEncode is
 * the one encoder the other methods share; callers pick a table and choose whether a space becomes
 * '+'. buildQuery sends each key and value through encodeComponent with the form table. buildUrl
 * rebuilds the URL's parts with java.net.URI, encodes the query with the query table, then appends
 * params.getParamString().
 */
package com.qualedex.component.network;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.List;

/**
 * 一些Url拼装方法
 */
public class UrlBuilder {

	private static final Charset utf8Charset = StandardCharsets.UTF_8;
	/**
	 * These tables are indexed by unsigned byte value, 0 to 255, and a set bit means the byte is
	 * written out as itself.
	 */
	private static final BitSet fullSafeChars = new BitSet(256);
	/**
	 * Form table used by encodeComponent; it ends up with the same bytes java.net.URLEncoder
	 * leaves as they are.
	 */
	private static final BitSet formSafeChars = new BitSet(256);
	/**
	 * Query table for buildUrl; a query "q=a b" comes out as "q=a%20b", since space is not in it
	 * and usePlus is false there.
	 */
	private static final BitSet querySafeChars = new BitSet(256);

	static {
		// a-z 97~122
		for (int i = 'a'; i <= 'z'; i++) {
			fullSafeChars.set(i);
		}
		// A-Z 65~90
		for (int i = 'A'; i <= 'Z'; i++) {
			fullSafeChars.set(i);
		}
		// 0-9 48~57
		for (int i = '0'; i <= '9'; i++) {
			fullSafeChars.set(i);
		}
		// unreserved characters _ 95 - 45 . 46 *42
		fullSafeChars.set('_');
		fullSafeChars.set('-');
		fullSafeChars.set('.');
		fullSafeChars.set('*');

		// Copied here, before the five marks below are added, so formSafeChars lacks ! ~ ' ( ) and
		// form encoding escapes them, e.g. "(" becomes %28.
		formSafeChars.or(fullSafeChars);

		// ! 33
		fullSafeChars.set('!');
		// ~ 126
		fullSafeChars.set('~');
		// ' 39
		fullSafeChars.set('\'');
		// ( 40
		fullSafeChars.set('(');
		// ) 41
		fullSafeChars.set(')');

		// The query table also keeps reserved characters and existing % escapes.
		querySafeChars.or(fullSafeChars);
		for (char ch : ";/?:@&=+$,[]%".toCharArray()) {
			querySafeChars.set(ch);
		}
	}

	/**
	 * Encodes one key or value with the form table and '+' for spaces, e.g. "a b&c" gives
	 * "a+b%26c". Null input gives null, a null charset name means UTF-8, and an unknown name makes
	 * Charset.forName throw.
	 */
	private static String encodeComponent(String paramString, String charset) {
		if (paramString == null) {
			return null;
		}

		Charset c;

		if (charset != null) {
			c = Charset.forName(charset);
		} else {
			c = utf8Charset;
		}

		return percentEncode(paramString, c, formSafeChars, true);
	}

	/**
	 * Joins pairs as key=value with '&' between them. A pair whose value is null is written as the
	 * bare key, so (q, "x y") and (flag, null) give "q=x+y&flag". An empty list gives an empty
	 * string.
	 */
	public static String buildQuery(List<RequestParams.ValueWrapper> params, String charset) {
		StringBuilder sb = new StringBuilder();

		for (RequestParams.ValueWrapper nvp : params) {
			String key = encodeComponent(nvp.key, charset);
			String value = encodeComponent(nvp.value, charset);

			if (sb.length() > 0) {
				sb.append("&");
			}

			sb.append(key);

			if (value != null) {
				sb.append("=").append(value);
			}
		}

		return sb.toString();
	}

	/**
	 * A null url gives null, and a null params appends nothing, so with shouldEncode false the url
	 * comes back unchanged.
	 */
	public static String buildUrl(boolean shouldEncode, String url,
								  RequestParams params) {
		if (url == null) return null;

		if (shouldEncode) {
			try {
				// Decoding user info, path and fragment first keeps existing %XX escapes from being
				// escaped twice; the query keeps its escapes as they are. Any failure in decoding
				// or parsing leaves url as it was passed in.
				URL _url = new URL(url);

				// getPort() is -1 when the URL names no port, which URI reads as no port. Query
				// and fragment are passed as null and appended separately so each can use its own
				// escaping.
				URI _uri = new URI(_url.getProtocol(), decodePart(_url.getUserInfo()),
						_url.getHost(), _url.getPort(), decodePart(_url.getPath()),
						null, null);

				String encoded = _uri.toASCIIString();
				if (_url.getQuery() != null) {
					// Encoded with '%20' for spaces, so '&', '=' and any %XX already present stay
					// as they are.
					encoded += "?" + percentEncode(_url.getQuery(), utf8Charset, querySafeChars, false);
				}
				if (_url.getRef() != null) {
					// A URI holding only a fragment renders as '#' plus the escaped fragment, e.g.
					// a ref "sec 1" appends "#sec%201".
					encoded += new URI(null, null, null, -1, null, null,
							decodePart(_url.getRef())).toASCIIString();
				}
				url = encoded;
			} catch (Exception e) {
			}
		}

		if (params != null) {
			String paramString = params.getParamString();

			paramString = paramString.trim();
			if (!"".equals(paramString) && !"?".equals(paramString)) {
				url += url.contains("?") ? "&" : "?";
				url += paramString;
			}
		}

		return url;
	}

	private static String decodePart(String s) throws UnsupportedEncodingException {
		// URLDecoder also turns '+' into a space, so a '+' in the path comes back from URI as %20.
		return s == null ? null : URLDecoder.decode(s, "UTF-8");
	}

	/**
	 * Works on the bytes of s in charset c, not on chars, so a multi-byte character becomes
	 * several escapes: "é" in UTF-8 is C3 A9 and gives "%C3%A9". Other bytes become '%' and two
	 * upper-case hex digits.
	 */
	private static String percentEncode(String s, Charset c, BitSet safeChars,
										boolean usePlus) {
		if (s == null) {
			return null;
		}

		StringBuilder out = new StringBuilder();

		ByteBuffer bb = c.encode(s);

		while (bb.hasRemaining()) {
			// Masking with 0xff maps the signed byte to 0–255 so it can index the 256-bit tables;
			// bytes above 0x7F would otherwise be negative.
			int b = bb.get() & 0xff;
			if (safeChars.get(b)) {
				out.append((char) b);
			} else if (usePlus && b == ' ') {
				out.append('+');
			} else {
				out.append("%");

				char hex1 = Character.toUpperCase(Character.forDigit(
						(b >> 4) & 0xF, 16));
				char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF,
						16));

				out.append(hex1);
				out.append(hex2);
			}
		}

		return out.toString();
	}
}
