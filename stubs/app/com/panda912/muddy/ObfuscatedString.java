/*
 * Stand-in for com.panda912.muddy.ObfuscatedString, the string-hiding library that no registry
 * serves. It does not decode: toString() gives a stable token made from the numbers themselves
 * (the same numbers give the same token, other numbers another), of letters, digits and hyphens.
 */
package com.panda912.muddy;

public final class ObfuscatedString {

    private final long[] obfuscated;

    public ObfuscatedString(long[] obfuscated) {
        this.obfuscated = obfuscated.clone();
    }

    @Override
    public String toString() {
        StringBuilder token = new StringBuilder("hidden");
        for (long value : obfuscated) {
            token.append('-').append(Long.toHexString(value));
        }
        return token.toString();
    }
}
