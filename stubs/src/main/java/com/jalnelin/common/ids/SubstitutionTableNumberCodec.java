/*
 * Stand-in for the maker's ID codec of its common library, which no registry serves. Written from
 * its one caller, EntityStateValidator: only the two members that it calls.
 */
package com.jalnelin.common.ids;

import java.math.BigInteger;

/**
 * Reads an ID as a number: each character stands for the digit that is its position in the table,
 * most significant first.
 */
public class SubstitutionTableNumberCodec {
    private static final SubstitutionTableNumberCodec LOWER_CASE_ONLY =
            new SubstitutionTableNumberCodec("0123456789abcdefghijklmnopqrstuvwxyz");

    private final String table;

    private SubstitutionTableNumberCodec(String table) {
        this.table = table;
    }

    public static SubstitutionTableNumberCodec lowerCaseOnly() {
        return LOWER_CASE_ONLY;
    }

    public BigInteger decode(String id) {
        BigInteger base = BigInteger.valueOf(table.length());
        BigInteger number = BigInteger.ZERO;
        for (char c : id.toCharArray()) {
            int digit = table.indexOf(c);
            if (digit < 0) {
                throw new IllegalArgumentException("Character '" + c + "' is not in the codec's table");
            }
            number = number.multiply(base).add(BigInteger.valueOf(digit));
        }
        return number;
    }
}
