/*
 * Checks a CNPJ string: its digits are extracted, there must be 14 of them and not one repeated
 * digit, and the last two must equal check digits computed from weighted sums modulo 11. Null or
 * any failing input yields false.
 */
package br.com.bravabex.volkswagen.leads.utils;

import br.com.bravabex.volkswagen.leads.ui.watcher.MaskTextWatcher;

/**
 *
 * Validates CNPJ numbers
 *
 */
public class CNPJUtils {

    private CNPJUtils() {
    }

    public static boolean isCnpjValidated(String strCnpj) {

        if (strCnpj != null) {

            strCnpj = MaskTextWatcher.clean(strCnpj);

            boolean invalid =
                    strCnpj.length() != 14
                    || strCnpj.equals("00000000000000")
                    || strCnpj.equals("11111111111111")
                    || strCnpj.equals("22222222222222")
                    || strCnpj.equals("33333333333333")
                    || strCnpj.equals("44444444444444")
                    || strCnpj.equals("55555555555555")
                    || strCnpj.equals("66666666666666")
                    || strCnpj.equals("77777777777777")
                    || strCnpj.equals("88888888888888")
                    || strCnpj.equals("99999999999999");

            if (!invalid) {

                try {
                    int sm = 0;
                    int peso = 2;
                    // Weights 2 to 9 run from the 12th digit leftwards and then restart at 2, so
                    // the first four digits get 5, 4, 3 and 2.
                    for (int i = 11; i >= 0; i--) {
                        // Subtracting 48, the character code of '0', turns a digit character into
                        // its value.
                        sm = sm + (strCnpj.charAt(i) - 48) * peso;
                        peso = peso + 1;
                        if (peso == 10)
                            peso = 2;
                    }

                    int r = sm % 11;
                    // Remainders 0 and 1 give digit 0; otherwise the digit is 11 minus the
                    // remainder, e.g. remainder 3 gives 8.
                    char digito13 = (r == 0 || r == 1) ? '0' : (char) ((11 - r) + 48);

                    sm = 0;
                    peso = 2;
                    // The second pass also covers the first check digit, so that digit gets weight
                    // 2 and every other weight shifts by one.
                    for (int i = 12; i >= 0; i--) {
                        sm = sm + (strCnpj.charAt(i) - 48) * peso;
                        peso = peso + 1;
                        if (peso == 10)
                            peso = 2;
                    }

                    r = sm % 11;
                    char digito14 = (r == 0 || r == 1) ? '0' : (char) ((11 - r) + 48);
                    invalid = (digito13 != strCnpj.charAt(12)) || (digito14 != strCnpj.charAt(13));

                    return !invalid;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
