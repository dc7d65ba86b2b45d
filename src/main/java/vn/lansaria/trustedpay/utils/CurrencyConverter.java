/*
 * Turns amounts into display text: a grouped number with a VND suffix, words built from localized
 * string resources, English words, or a US-style decimal string. The localized path fills two
 * static word arrays through initialize, keeps only the input's digits and splits them into
 * three-digit chunks from the highest. convertChunkToWords spells each chunk, and its scale word
 * follows. The English path takes chunks from the lowest and prepends each one. Both String entry
 * points return their input unchanged when parsing or conversion throws.
 */
package vn.lansaria.trustedpay.utils;

import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.R;

public class CurrencyConverter {
    /**
     * Scale words by chunk position counted from the right, with index 0 empty for the ones chunk;
     * four entries cover amounts below 10^12.
     */
    private static String[] units;
    private static String[] numbers;

    public static void initialize(Context context) {
        // Fills the shared arrays from the context's resources in its current language;
        // convertChunkToWords reads them, so this must run first.
        units = new String[]{"", context.getString(R.string.thousand), context.getString(R.string.million), context.getString(R.string.billion)};
        numbers = new String[]{context.getString(R.string.zero), context.getString(R.string.one), context.getString(R.string.two), context.getString(R.string.three),
                context.getString(R.string.four), context.getString(R.string.five), context.getString(R.string.six), context.getString(R.string.seven),
                context.getString(R.string.eight), context.getString(R.string.nine)};
    }

    public static String formatWithComma(long number) {
        // Uses the default locale's grouping mark; under an English default, 1500000 gives
        // "1,500,000 VND".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(number) + " VND";
    }

    /**
     * When the hundreds digit is 0, forceHundred adds the zero-hundred words for an inner chunk,
     * so 5 there reads numbers[0] hundred, and, numbers[5]. Traces: 215 gives numbers[2] hundred
     * ten five_five; 21 as the first chunk gives numbers[2] ten_unit one_special; 0 gives an empty
     * string.
     */
    private static String convertChunkToWords(Context context, int chunk, boolean forceHundred, boolean isFirstChunk) {
        StringBuilder result = new StringBuilder();
        int hundred = chunk / 100;
        int remainder = chunk % 100;
        int tens = remainder / 10;
        int ones = remainder % 10;

        if (hundred > 0) {
            result.append(numbers[hundred]).append(" ").append(context.getString(R.string.hundred));
        } else if (forceHundred && !isFirstChunk) {
            result.append(numbers[0]).append(" ").append(context.getString(R.string.hundred));
        }

        if (remainder > 0) {
            if (result.length() > 0) {
                // The R.string.and word joins only a one-digit remainder to a hundreds part, as in
                // 105; 115 or 150 get just a space.
                if (remainder < 10) {
                    result.append(" ").append(context.getString(R.string.and)).append(" ");
                } else {
                    result.append(" ");
                }
            }
            if (remainder < 10) {
                result.append(numbers[ones]);
            } else if (remainder < 20) {
                result.append(context.getString(R.string.ten));
                if (ones == 5) {
                    result.append(" ").append(context.getString(R.string.five_five));
                } else if (ones > 0) {
                    result.append(" ").append(numbers[ones]);
                }
            } else {
                result.append(numbers[tens]).append(" ").append(context.getString(R.string.ten_unit));
                if (ones > 0) {
                    // After a tens word, ones of 1, 4 and 5 use the one_special, four_four and
                    // five_five resources.
                    result.append(" ").append(ones == 1 ? context.getString(R.string.one_special) : ones == 4 ? context.getString(R.string.four_four) : ones == 5 ? context.getString(R.string.five_five) : numbers[ones]);
                }
            }
        }
        return result.toString().trim();
    }

    /**
     * Upper-cases the first character and lower-cases the rest in the default locale; null or
     * empty input comes back unchanged.
     */
    private static String capitalizeFirstLetter(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        // Viết hoa chữ cái đầu và viết thường từ thứ hai trở đi
        return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
    }

    public static String convertAmountToWords(Context context, String amount) {
        initialize(context);
        try {
            // Remove the "+" and VND sign, then convert to number
            String cleanAmount = amount.replace("+", "").replace("VND", "").replace("đồng", "").replaceAll("[^0-9]", "").trim();
            // Only digits survive cleanup, so signs and decimal marks are dropped and all digits
            // join: "+1,500,000 VND" becomes 1500000. With no digits, or more than a long holds,
            // parseLong throws and the catch returns the input.
            long number = Long.parseLong(cleanAmount);

            // Debug log to check the cleaned amount
            Log.d("DEBUG", "Clean amount: " + cleanAmount);

            if (number == 0) {
                return context.getString(R.string.currency_zero);
            }

            // Split into chunks of 3 digits
            List<Integer> chunks = new ArrayList<>();
            while (number > 0) {
                chunks.add(0, (int) (number % 1000));
                number /= 1000;
            }

            StringBuilder result = new StringBuilder();
            int totalChunks = chunks.size();
            for (int i = 0; i < totalChunks; i++) {
                int chunk = chunks.get(i);
                boolean isFirstChunk = (i == 0);
                boolean forceHundred = chunk < 100 && chunk > 0 && i > 0; // Chỉ thêm "không trăm" khi i > 0

                String chunkText = convertChunkToWords(context, chunk, forceHundred, isFirstChunk);
                // An all-zero chunk spells nothing and its scale word is skipped, so [1, 5, 0]
                // yields only the million and thousand parts; totalChunks - 1 - i picks the scale
                // from the right.
                if (!chunkText.isEmpty()) {
                    result.append(chunkText);
                    if (!units[totalChunks - 1 - i].isEmpty()) {
                        result.append(" ").append(units[totalChunks - 1 - i]);
                    }
                    result.append(" ");
                }
            }

            // Capitalize the first letter of the result
            return capitalizeFirstLetter(result.toString().trim()) + " " + context.getString(R.string.currency_unit);
        } catch (Exception e) {
            Log.e("ERROR", "Convert amount failed: " + e.getMessage());
            return amount;
        }
    }


    public static String convertToEnglishWords(Context context, String amount) {
        try {
            String cleanAmount = amount.replace("+", "")
                    .replace("VND", "")
                    .replace("đồng", "")
                    .replaceAll("[^0-9]", "")
                    .trim();

            if (cleanAmount.isEmpty()) return amount;

            long number = Long.parseLong(cleanAmount);
            return convertToEnglishWords(number);
        } catch (Exception e) {
            Log.e("CurrencyConverter", "convertToEnglishWords failed: " + e.getMessage());
            return amount;
        }
    }

    public static String convertToEnglishWords(long number) {
        if (number == 0) return "zero VND";

        String[] units = {"", "thousand", "million", "billion"};
        String[] ones = {
                "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
                "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"
        };
        String[] tens = {
                "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"
        };

        StringBuilder result = new StringBuilder();
        int unitIndex = 0;

        // unitIndex counts scale positions from the lowest chunk, and each spelled chunk is
        // inserted in front. 2000015 gives "fifteen", then nothing for the thousands, then "two
        // million" in front. From 10^12 up, unitIndex reaches 4 and throws, and only the String
        // overload catches that.
        while (number > 0) {
            int chunk = (int) (number % 1000);
            if (chunk > 0) {
                String chunkText = convertThreeDigitsEnglish(chunk, ones, tens);
                if (!chunkText.isEmpty()) {
                    result.insert(0, chunkText + " " + units[unitIndex] + " ");
                }
            }
            number /= 1000;
            unitIndex++;
        }

        // Thêm " VND" vào cuối chuỗi trước khi viết hoa
        String finalResult = result.toString().trim() + " VND";

        // Viết hoa chữ cái đầu tiên và viết thường toàn bộ
        return capitalizeFirstLetter(finalResult);
    }

    private static String convertThreeDigitsEnglish(int number, String[] ones, String[] tens) {
        StringBuilder result = new StringBuilder();
        int hundred = number / 100;
        int remainder = number % 100;

        if (hundred > 0) {
            result.append(ones[hundred]).append(" hundred ");
        }

        if (remainder > 0) {
            // Teens come straight from ones; 342 gives "three hundred forty two".
            if (remainder < 20) {
                result.append(ones[remainder]);
            } else {
                result.append(tens[remainder / 10]);
                if (remainder % 10 > 0) {
                    result.append(" ").append(ones[remainder % 10]);
                }
            }
        }

        return result.toString().trim();
    }

    /**
     * Keeps at most two decimals, with Locale.US marks whatever the default locale: ',' groups
     * thousands and '.' marks decimals, as in Single.formatCurrency(..., Locale.US). Example:
     * 1234.5 gives "1,234.5".
     */
    public static String formatAmount(double amount) {
        // Rounding is DecimalFormat's default half-even, so 1.125 gives "1.12".
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US));
        String formattedAmount = decimalFormat.format(amount);

        // Negative zero equals 0 here, but DecimalFormat prints it as "-0"; the amount == 0 branch
        // returns "0" instead.
        if (amount > 0 && "0".equals(formattedAmount)) {
            formattedAmount = "0";
        } else if (amount == 0) {
            formattedAmount = "0";
        }

        return formattedAmount;
    }
}
