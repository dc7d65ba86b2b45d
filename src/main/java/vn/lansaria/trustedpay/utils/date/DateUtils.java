package vn.lansaria.trustedpay.utils.date;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.temporal.ChronoUnit;

public class DateUtils {
    public static String getCurrentTimeAll ()
    {
        return "";
    }
    public static String getStartTimeAll ()
    {
        return "";
    }

    // Định dạng ISO 8601
    private static final DateTimeFormatter ISO_8601_FORMATTER = DateTimeFormatter.ISO_INSTANT;


    /**
     * Gives the last nanosecond of today in the system zone, then converts it to UTC. In UTC+7
     * that prints as 16:59:59.999999999Z on the same date.
     */
    public static String getCurrentTimeISO() {
        return ZonedDateTime.now(ZoneId.systemDefault())
                .with(LocalTime.MAX)  // Đặt thời gian là 23:59:59.999999999
                .format(ISO_8601_FORMATTER);  // Định dạng theo ISO 8601
    }

    /**
     * Uses a fixed offset taken from the current moment, so yesterday's midnight keeps today's
     * offset even if the zone's offset changed overnight.
     */
    public static String getYesterdayStartISO() {
        return OffsetDateTime.now(ZoneId.systemDefault())
                .minusDays(1) // Lùi lại 1 ngày
                .with(LocalTime.MIN) // Đặt thời gian về 00:00:00
                .format(ISO_8601_FORMATTER);
    }

    /**
     * The first day of the year in local time, using the current offset, printed in UTC.
     */
    public static String getYearStartISO() {
        return OffsetDateTime.now(ZoneId.systemDefault())
                .withDayOfYear(1) // Ngày đầu tiên của năm
                .with(LocalTime.MIN) // Bắt đầu ngày lúc 00:00:00
                .format(ISO_8601_FORMATTER);
    }

    /**
     * Moving to end of day before going back one day keeps the time at 23:59:59.999999999 of
     * yesterday, in local time.
     */
    public static String getYesterdayEndISO() {
        return ZonedDateTime.now(ZoneId.systemDefault())
                .with(LocalTime.MAX) // Đặt thời gian là 23:59:59.999999999
                .minusDays(1) // Lùi lại 1 ngày
                .format(ISO_8601_FORMATTER);
    }

    // Lấy ngày hôm nay lúc 00:00 (giờ hệ thống) và trả về ISO 8601 format
    public static String getTodayISO() {
        // Truncating a zoned value keeps local midnight, but the UTC output can fall on the
        // previous date for zones east of UTC.
        return ZonedDateTime.now(ZoneId.systemDefault())
                .truncatedTo(ChronoUnit.DAYS)  // Cắt bỏ dữ liệu thời gian (giờ, phút, giây, mili giây)
                .format(ISO_8601_FORMATTER);   // Chuyển sang định dạng ISO 8601
    }

    // Lấy ngày đầu của tháng này lúc 00:00 (giờ hệ thống) và trả về ISO 8601 format
    public static String getThisMonthISO() {
        // Day 1 exists in every month, so this never fails before truncation.
        ZonedDateTime startOfMonth = ZonedDateTime.now(ZoneId.systemDefault())
                .withDayOfMonth(1)  // Đặt ngày là mùng 1
                .truncatedTo(ChronoUnit.DAYS);  // Cắt bỏ thời gian

        return startOfMonth.format(ISO_8601_FORMATTER);
    }

    // Lấy ngày đầu của quý hiện tại lúc 00:00 (giờ hệ thống) và trả về ISO 8601 format
    public static String getThisQuarterISO() {
        // Lấy thời gian hiện tại
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());

        // Lấy tháng hiện tại
        int currentMonth = now.getMonthValue();

        // Xác định tháng đầu của quý hiện tại
        int startMonthOfQuarter = ((currentMonth - 1) / 3) * 3 + 1;

        // Tạo ngày đầu quý (sử dụng ngày đầu tháng của quý)
        ZonedDateTime startOfQuarter = now
                .withMonth(startMonthOfQuarter)
                .withDayOfMonth(1)  // Đặt ngày là mùng 1
                .truncatedTo(ChronoUnit.DAYS);  // Cắt bỏ thời gian

        // Trả về định dạng ISO 8601
        return startOfQuarter.format(ISO_8601_FORMATTER);
    }



    /**
     * Unlike the other parsers, this one anchors the date to midnight UTC rather than the system
     * zone. Any failure, including null input, returns null.
     */
    public static String convertToISO8601(String dateStr) {
        try {
            // Định dạng đầu vào "dd/MM/yyyy"
            LocalDate localDate = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            // Chuyển LocalDate thành ZonedDateTime với múi giờ UTC
            ZonedDateTime utcTime = localDate.atStartOfDay(ZoneOffset.UTC);

            // Trả về chuỗi theo định dạng ISO 8601
            return utcTime.format(ISO_8601_FORMATTER);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Has no null or blank check. Input must be an instant ending in Z, or the parse exception
     * reaches the caller.
     */
    public static String convertExpirationDate(String expirationDate) {
        Instant instant = Instant.parse(expirationDate);
        ZonedDateTime localDateTime = instant.atZone(ZoneId.systemDefault());

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
        return localDateTime.format(formatter);

    }

    /**
     * Picks a time of day by comparing against the device's today. Today uses the current time,
     * past dates use end of day, and future dates use midnight.
     */
    public static String convertToISO8601Local(String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }

        try {
            // Định dạng đầu vào "dd/MM/yyyy"
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
            LocalDate localDate = LocalDate.parse(dateStr, inputFormatter);

            // Tạo LocalDateTime phù hợp theo logic
            LocalDate today = LocalDate.now();
            LocalDateTime localDateTime;

            // The result keeps the local offset instead of converting to UTC, so the date part
            // stays the one entered.
            if (localDate.isEqual(today)) {
                // Nếu là ngày hôm nay, dùng giờ hiện tại
                localDateTime = LocalDateTime.of(localDate, LocalTime.now());
            } else if (localDate.isBefore(today)) {
                // Nếu là ngày trong quá khứ, dùng cuối ngày 23:59:59.999999999
                localDateTime = LocalDateTime.of(localDate, LocalTime.MAX);
            } else {
                // Nếu là ngày trong tương lai, dùng 00:00
                localDateTime = localDate.atStartOfDay();
            }

            // Chuyển sang ZonedDateTime với múi giờ hệ thống
            ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());

            // Trả về ISO_OFFSET_DATE_TIME để giữ đúng offset
            return zonedDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);

        } catch (DateTimeParseException e) {
            Log.w("DateConversion", "Failed to parse date: " + dateStr, e);
            return null;
        } catch (Exception e) {
            Log.e("DateConversion", "Unexpected error converting date", e);
            return null;
        }
    }

    /**
     * Gives the end of the local day, which ISO_INSTANT then prints in UTC. Only parse errors are
     * caught.
     */
    public static String convertToISO8601FromTo(String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }

        try {
            // Định dạng đầu vào "dd/MM/yyyy"
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
            LocalDate localDate = LocalDate.parse(dateStr, inputFormatter);

            // Lấy cuối ngày (23:59:59.999999999) và chuyển sang UTC
            ZonedDateTime utcTime = localDate.atTime(LocalTime.MAX)
                    .atZone(ZoneId.systemDefault());

            return utcTime.format(ISO_8601_FORMATTER);
        } catch (DateTimeParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the start of the local day printed in UTC. In zones east of UTC the printed date is
     * the previous day.
     */
    public static String convertToISO8601FromDate(String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }

        try {
            // Định dạng đầu vào "dd/MM/yyyy"
            DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
            LocalDate localDate = LocalDate.parse(dateStr, inputFormatter);

            // Lấy đầu ngày (00:00:00) và chuyển sang UTC
            ZonedDateTime utcTime = localDate.atStartOfDay(ZoneId.systemDefault());

            return utcTime.format(ISO_8601_FORMATTER);
        } catch (DateTimeParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string rather than null for blank or unparseable input, unlike the
     * neighbouring helpers.
     */
    public static String formatIsoDateToDayMonthYear(String inputDate) {
        if (inputDate == null || inputDate.trim().isEmpty()) {
            return "";
        }

        try {

            // Input must carry an offset or zone, and a bare date is rejected.
            ZonedDateTime dateTime = ZonedDateTime.parse(inputDate);
            ZonedDateTime localDateTime = dateTime.withZoneSameInstant(ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
            return localDateTime.format(formatter);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only parse errors are caught. Other exceptions reach the caller.
     */
    public static String convertISO8601ToReadable(String isoTime) {
        if (isoTime == null || isoTime.trim().isEmpty()) {
            return null;
        }
        try {
            // Chuyển chuỗi sang ZonedDateTime rồi sang múi giờ hệ thống
            ZonedDateTime zonedDateTime = ZonedDateTime.parse(isoTime);
            ZonedDateTime zonedDateTimeSystem = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault());

            // Định dạng thành "dd/MM/yyyy HH:mm"
            return zonedDateTimeSystem.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        } catch (DateTimeParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertISO8601ToBrithDay(String isoTime) {
        if (isoTime == null || isoTime.trim().isEmpty()) {
            return null;
        }
        try {
            // Accepts only UTC instant text, and offset forms such as +07:00 fail and return null.
            Instant instant = Instant.parse(isoTime);
            ZonedDateTime localDateTime = instant.atZone(ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.getDefault());
            return localDateTime.format(formatter);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null input gives an empty string, and input that does not match gives the input back
     * unchanged.
     */
    public static String formatDateTime(String input) {
        if (input == null) return "";
        // The Z is a literal, so only whole-second UTC text matches. Fractional seconds fail and
        // fall through to the unchanged input.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // Đảm bảo đúng múi giờ

        // No zone is set here, so the output time is in the device's default zone.
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        try {
            Date date = inputFormat.parse(input);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return input; // Nếu lỗi, trả về giá trị gốc
        }
    }

    /**
     * Holds the same range both as display strings and as Calendar objects. The calendars are
     * mutable and shared with whoever receives this.
     */
    public static class FromToDate {
        public final String fromDateStr;
        public final String toDateStr;
        public final Calendar fromDateCalendar;
        public final Calendar toDateCalendar;

        public FromToDate(String fromDateStr, String toDateStr, Calendar fromDateCalendar, Calendar toDateCalendar) {
            this.fromDateStr = fromDateStr;
            this.toDateStr = toDateStr;
            this.fromDateCalendar = fromDateCalendar;
            this.toDateCalendar = toDateCalendar;
        }
    }

    public static FromToDate getLast7DaysSystemTime() {
        // Lấy ngày hiện tại (to date)
        Calendar toCalendar = Calendar.getInstance(); // Sử dụng Calendar cho to date
        // Cloning is required because add() mutates the calendar. Without it both ends would move
        // back.
        Calendar fromCalendar = (Calendar) toCalendar.clone(); // Clone the toCalendar to make a separate fromCalendar instance
        fromCalendar.add(Calendar.DAY_OF_MONTH, -7);  // Lùi lại 7 ngày để tính from date

        // Định dạng dd/MM/yyyy
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        // Chuyển sang chuỗi
        String toDateStr = sdf.format(toCalendar.getTime());
        // The start is now minus 7 days, so the range spans 8 calendar dates. Both calendars keep
        // the current time of day.
        String fromDateStr = sdf.format(fromCalendar.getTime());

        // Trả về đối tượng FromToDate với cả chuỗi và Calendar
        return new FromToDate(fromDateStr, toDateStr, fromCalendar, toCalendar);
    }
}
