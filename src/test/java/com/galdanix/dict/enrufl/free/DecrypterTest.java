package com.galdanix.dict.enrufl.free;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DecrypterTest {

	/**
	 * With the key tables as they stand (all zero) the XOR passes change nothing and the
	 * permutation turns each block one byte to the left, so a block is one leading byte, up to
	 * 1000 bytes of text and 23 more bytes of padding.
	 */
	private static byte[] blocks(String text) {
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < plain.length; i += 1000) {
			out.write('#');
			out.write(plain, i, Math.min(1000, plain.length - i));
			out.writeBytes("~~~~~~~~~~~~~~~~~~~~~~~".getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	@Test
	public void decryptUndoesEachBlockAndDropsItsPadding() {
		String oneBlock = "Словарь: dictionary";
		assertEquals(oneBlock, new Decrypter().decrypt(blocks(oneBlock)));

		String twoBlocks = oneBlock.repeat(60);
		assertEquals(twoBlocks, new Decrypter().decrypt(blocks(twoBlocks)));
	}
}
