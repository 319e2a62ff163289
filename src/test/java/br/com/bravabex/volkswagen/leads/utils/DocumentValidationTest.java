/*
 * Checks the CPF and CNPJ validators against the standard check-digit rules, with and without
 * punctuation. Invalid cases include a wrong digit in either check position, a number with every
 * digit repeated, the wrong length, another document's number, and null.
 */
package br.com.bravabex.volkswagen.leads.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DocumentValidationTest {

    @Test
    public void cpfCheckDigits() {
        // Standard CPF rule: 5,2,9,9,8,2,2,4,7 weighted 10 down to 2 sum to 295, whose remainder
        // mod 11 is 9, so 11-9 gives 2; with that 2 added and weights 11 down to 2 the sum is 347,
        // remainder 6, giving 5.
        assertTrue(CPFUtils.isCpfValidated("529.982.247-25"));
        assertTrue(CPFUtils.isCpfValidated("52998224725"));
        // Both check positions are tested: 24 breaks the second digit and 35 breaks the first.
        assertFalse(CPFUtils.isCpfValidated("529.982.247-24"));
        assertFalse(CPFUtils.isCpfValidated("529.982.247-35"));
        // All ones pass the arithmetic, since each sum leaves remainder 10 and gives 1, so
        // repeated digits must be rejected separately.
        assertFalse(CPFUtils.isCpfValidated("111.111.111-11"));
        assertFalse(CPFUtils.isCpfValidated("5299822472"));
        assertFalse(CPFUtils.isCpfValidated(null));
    }

    @Test
    public void cnpjCheckDigits() {
        // CNPJ rule: 112223330001 weighted 5,4,3,2,9,8,7,6,5,4,3,2 sums to 102, remainder 3,
        // giving 8; adding that 8 and weighting 6 down to 2 gives 120, remainder 10, giving 1.
        assertTrue(CNPJUtils.isCnpjValidated("11.222.333/0001-81"));
        assertTrue(CNPJUtils.isCnpjValidated("11222333000181"));
        assertFalse(CNPJUtils.isCnpjValidated("11.222.333/0001-82"));
        assertFalse(CNPJUtils.isCnpjValidated("11.222.333/0001-91"));
        // All zeros also pass the arithmetic, because a remainder below 2 gives 0, so they too
        // need the repeated-digit check.
        assertFalse(CNPJUtils.isCnpjValidated("00.000.000/0000-00"));
        // A valid CPF has only 11 digits, so it fails as a CNPJ.
        assertFalse(CNPJUtils.isCnpjValidated("529.982.247-25"));
        assertFalse(CNPJUtils.isCnpjValidated(null));
    }
}
