/*
 * Builds messages through their builder chains, turns them into bytes with the write helper and
 * parses them back, then asserts on the presence getters and the stored int. Raw bytes are also
 * put together by hand, once to place an extra field ahead of known ones and once to write a
 * single flag with e directly, so parsing is also checked on input no builder produced.
 */
package com.appbrain.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appbrain.c.e;
import com.appbrain.c.o;

import org.junit.Test;

public class MessagesTest {

	/**
	 * The array is exactly as long as G() reports for the message, and the write goes into it
	 * through an e built over that same array.
	 */
	private static byte[] write(o message) throws Exception {
		byte[] bytes = new byte[message.G()];
		message.a(new e(bytes));
		return bytes;
	}

	@Test
	public void tRoundTripKeepsValuesAndPresence() throws Exception {
		t full = t.a(write(t.i().a(p.q()).a(true).a(-300).a()));
		assertTrue(full.b() && full.d() && full.e() && full.f());
		assertEquals(-300, full.g());

		// Presence does not depend on the value, and a field not set stays unset.
		t partial = t.a(write(t.i().a(false).a()));
		assertTrue(partial.d());
		assertFalse(partial.e() || partial.b() || partial.f());
	}

	@Test
	public void tParseSkipsUnknownFields() throws Exception {
		byte[] known = write(t.i().a(9).a());
		// 40 is field 5 shifted left by three with wire type 0, and the next byte 1 is a one-byte
		// varint, so the prefix adds exactly two bytes ahead of the known fields.
		byte[] bytes = new byte[known.length + 2];
		bytes[0] = 40; // field 5, varint
		bytes[1] = 1;
		System.arraycopy(known, 0, bytes, 2, known.length);
		t parsed = t.a(bytes);
		assertTrue(parsed.f());
		assertEquals(9, parsed.g());
	}

	@Test
	public void tMergeKeepsTheFieldsEachSet() {
		t merged = t.i().a(5).a(t.i().a(p.q()).a(true).a()).a();
		assertTrue(merged.b() && merged.d() && merged.e() && merged.f());
		assertEquals(5, merged.g());
	}

	@Test
	public void vRoundTripThroughW() throws Exception {
		// The array is sized by e.a(2) and filled by one a(2, true) write, with no builder
		// involved.
		byte[] flag = new byte[e.a(2)];
		new e(flag).a(2, true);
		v parsed = ((w) v.g().a(flag)).a();
		assertTrue(parsed.d() && parsed.e());
		assertFalse(parsed.b());

		v merged = v.g().a(h.av()).a(parsed).a();
		v back = ((w) v.g().a(write(merged))).a();
		assertTrue(back.b() && back.d() && back.e());
	}
}
