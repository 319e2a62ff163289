/*
 * Checks a CPF string: its digits are extracted, there must be 11 of them and not all the same,
 * and the last two must equal check digits computed from weighted sums modulo 11. Null or any
 * failing input yields false.
 */
package br.com.bravabex.volkswagen.leads.utils;

import br.com.bravabex.volkswagen.leads.ui.watcher.MaskTextWatcher;

/**
 *
 * Validates CPF numbers
 *
 */
public class CPFUtils {

    private CPFUtils() {

    }

    public static boolean isCpfValidated(String strCpf) {

        if (strCpf != null) {

            strCpf = MaskTextWatcher.clean(strCpf);

            boolean invalid =
                    strCpf.length() != 11
                    || strCpf.equals("00000000000")
                    || strCpf.equals("11111111111")
                    || strCpf.equals("22222222222")
                    || strCpf.equals("33333333333")
                    || strCpf.equals("44444444444")
                    || strCpf.equals("55555555555")
                    || strCpf.equals("66666666666")
                    || strCpf.equals("77777777777")
                    || strCpf.equals("88888888888")
                    || strCpf.equals("99999999999");

            if (!invalid) {

                try {
                    int sm = 0;
                    int peso = 10;
                    // The first nine digits get weights 10 down to 2.
                    for (int i = 0; i < 9; i++) {
                        sm = sm + (strCpf.charAt(i) - 48) * peso;
                        peso = peso - 1;
                    }

                    // r is 11 minus the remainder; values 10 and 11, from remainders 1 and 0,
                    // become digit 0, e.g. a remainder of 4 gives 7.
                    int r = 11 - (sm % 11);
                    char digito10 = (r == 10 || r == 11)
                            ? '0' : (char) (r + 48);

                    sm = 0;
                    peso = 11;
                    // The second check digit weighs the first ten digits, including the first
                    // check digit, from 11 down to 2.
                    for (int i = 0; i < 10; i++) {
                        sm = sm + (strCpf.charAt(i) - 48) * peso;
                        peso = peso - 1;
                    }

                    r = 11 - (sm % 11);
                    char digito11 = (r == 10 || r == 11)
                            ? '0' : (char) (r + 48);
                    // Both computed digits must match positions 9 and 10 of the cleaned string.
                    invalid = (digito10 != strCpf.charAt(9)) || (digito11 != strCpf.charAt(10));
                    return !invalid;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
