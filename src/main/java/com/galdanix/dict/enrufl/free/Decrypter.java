package com.galdanix.dict.enrufl.free;

import java.io.UnsupportedEncodingException;

public class Decrypter {
	// Placeholder for the 1024-byte XOR key applied last.
	byte xorTableA[] = new byte[1024];
	
	// Placeholder for the 1024-byte XOR key applied first.
	byte xorTableB[] = new byte[1024];
	
	// Placeholder for the 1024-entry block permutation key.
	int permutationTable[] = new int[1024];

	public String decrypt(byte[] result) {
		int length = result.length;
		int K = 0;
		int A = 0;
		int M = 0;
		int I;
		int J;
		byte T = 0;
		int permutations[] = new int[1024];
		
		for (int i = 1; i <= length; i++) {
			J = i;
			while (J >= 1024)
				J = J - 1024;
			result[i - 1] = (byte) (result[i - 1] ^ xorTableB[J]);
		}
		
		// Undo the permutation block by block, using only the entries that fit the block size
		for (K = 0; K < length; K += 1024) {
			A = length - K;
			if (A > 1024)
				A = 1024;
			
			M = 0;
			for (I = 0; I <= 1023; I++) {
				if (permutationTable[I] < A) {
					permutations[M] = permutationTable[I];
					M++;
				}
			}
			
			for (I = A - 1; I >= 0; I--) {
				T = result[I + K];
				result[I + K] = result[permutations[I] + K];
				result[permutations[I] + K] = T;
			}
		}

		for (int i = 1; i <= length; i++) {
			J = i;
			while (J >= 1024)
				J = J - 1024;
			result[i - 1] = (byte) (result[i - 1] ^ xorTableA[J]);
		}

		// Each 1024-byte block ends with 24 padding bytes that are dropped
		int paddingLength = 24 + (length - 1) / 1024 * 24;
		byte plain[] = new byte[length - paddingLength];

		int counter = 0;
		int plainIndex = 0;
		for (counter = 0; counter < length; counter++) {
			int blockStart = counter / 1024 * 1024;
			int blockLength;
			if (length - blockStart > 1024) {
				blockLength = 1024;
			} else {
				blockLength = length - blockStart;
			}
			if (counter < blockStart + blockLength - 24) {
				plain[plainIndex] = result[counter];
				plainIndex++;
			}
		}

		String decrypted = "error while decoding";
		try {
			decrypted = new String(plain, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return decrypted;
	}

}
