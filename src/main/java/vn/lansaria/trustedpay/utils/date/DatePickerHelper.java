/*
 * Drives a pair of from and to date fields in dd/MM/yyyy format through date picker dialogs. The
 * constructor seeds two Calendar fields and the public startTime and currentTime strings from any
 * text already in the fields. showDatePickerDialog then opens a picker for either field, bounded
 * to the last ten years and to today or the chosen to date. A pick updates the field, its Calendar
 * and its ISO string via DateUtils, moves the to date up to the from date if they cross, and
 * reports both strings to the optional listener. When isMaxOneMonth is set, picks more than 31
 * days from the other bound are refused with a toast.
 */
package vn.lansaria.trustedpay.utils.date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.utils.Single;

public class DatePickerHelper {
    private final Context context;
    private final EditText fromDateEditText;
    private final EditText toDateEditText;
    private final DateSelectionListener listener; // Callback interface (optional)
    /**
     * Parses and formats every date shown in the fields, using the device's default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * Each stays null until a date is parsed from its field or picked; a null bound makes the
     * one-month check pass.
     */
    private Calendar fromDateCalendar;
    private Calendar toDateCalendar;
    /**
     * ISO 8601 strings from DateUtils for the from date (startTime) and the to date (currentTime),
     * which are passed to the listener; each is null while its side has no date.
     */
    public String startTime;
    public String currentTime;
    /**
     * When true, picks that put more than 31 days between the two dates are refused.
     */
    boolean isMaxOneMonth;

    // Callback interface for date selection results
    public interface DateSelectionListener {
        void onDateSelected(String startTime, String endTime);
    }

    public DatePickerHelper(Context context,
                            EditText fromDateEditText,
                            EditText toDateEditText,
                            DateSelectionListener listener, boolean isMaxOneMonth) {
        this.context = context;
        this.fromDateEditText = fromDateEditText;
        this.toDateEditText = toDateEditText;
        this.listener = listener; // Optional callback
        this.isMaxOneMonth = isMaxOneMonth;

        // Seeding runs at construction so the later checks see dates the fields already hold.
        initializeCalendarsFromEditText();
    }

    /**
     * Each field is parsed in its own try block, so a bad from text does not stop the to text from
     * loading.
     */
    private void initializeCalendarsFromEditText() {
        // ✅ Try parsing fromDate text (if any)
        try {
            String fromDateText = fromDateEditText.getText().toString();
            if (!fromDateText.isEmpty()) {
                fromDateCalendar = Calendar.getInstance();
                fromDateCalendar.setTime(Objects.requireNonNull(dateFormat.parse(fromDateText)));
                // The from side uses convertToISO8601FromDate and the to side uses
                // convertToISO8601Local, here and in every later update.
                startTime = DateUtils.convertToISO8601FromDate(fromDateText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ✅ Try parsing toDate text (if any)
        try {
            String toDateText = toDateEditText.getText().toString();
            if (!toDateText.isEmpty()) {
                toDateCalendar = Calendar.getInstance();
                toDateCalendar.setTime(Objects.requireNonNull(dateFormat.parse(toDateText)));
                currentTime = DateUtils.convertToISO8601Local(toDateText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker for editText, which is either of the two fields; the dialog starts on the
     * date in that field, or on today if the field is empty or unparsable.
     */
    public void showDatePickerDialog(EditText editText) {
        Log.i("Selected calendar:","OK");
        final Calendar calendar = Calendar.getInstance();

        try {
            // ✅ Get text in dd/MM/yyyy format directly
            String currentDate = editText.getText().toString();

            if (!currentDate.isEmpty()) {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(currentDate)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar minDateCal = Calendar.getInstance();
        // The earliest pickable day is ten years before now.
        minDateCal.add(Calendar.YEAR, -10);

        Calendar maxDateCal = Calendar.getInstance(); // default = today

        // Only the from field is capped by the to date; the to field, and the from field when the
        // to text is empty, are capped at today.
        if (editText == fromDateEditText) {
            try {
                String selectedToDate = toDateEditText.getText().toString();

                if (!selectedToDate.isEmpty()) {
                    maxDateCal.setTime(dateFormat.parse(selectedToDate)); // fromDate không được vượt quá toDate
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context,
                R.style.Theme_TrustedPay_DatePicker_Light,
                (view, selectedYear, selectedMonth, selectedDay) -> {

                    Calendar selectedCalendar = Calendar.getInstance();
                    // selectedCalendar keeps the current time of day, while dates parsed from text
                    // sit at midnight; the one-month check drops the leftover fraction of a day.
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);
                    String selectedDate = dateFormat.format(selectedCalendar.getTime());
                    Log.i("DATE_PICKER", "User selected: " + selectedDate);
                    Log.i("DATE_PICKER","isMaxOneMonth = " + isMaxOneMonth);
                    // Each rejected pick returns early. checkMaxOneMonth has already shown the
                    // exceed_one_month toast, and the field, Calendars, strings and listener are
                    // left untouched.
                    if(isMaxOneMonth) {
                        if (editText == fromDateEditText) {
                            if (toDateCalendar != null) {
                                if (checkMaxOneMonth(selectedCalendar, toDateCalendar)) {
                                    fromDateCalendar = selectedCalendar;
                                    startTime = DateUtils.convertToISO8601FromDate(selectedDate);
                                } else {
                                    return;
                                }
                            } else {
                                // With no to date yet, the from pick is measured against today, so
                                // a from date 40 days back is refused.
                                Calendar today = Calendar.getInstance();
                                if (checkMaxOneMonth(selectedCalendar, today)) {
                                    fromDateCalendar = selectedCalendar;
                                    startTime = DateUtils.convertToISO8601FromDate(selectedDate);
                                } else {
                                    return;
                                }
                            }

                        } else if (editText == toDateEditText) {
                            if (fromDateCalendar != null) {
                                if (checkMaxOneMonth(fromDateCalendar, selectedCalendar)) {
                                    toDateCalendar = selectedCalendar;
                                    currentTime = DateUtils.convertToISO8601Local(selectedDate);
                                } else {
                                    return;
                                }
                            } else {
                                // With no from date, the to pick is measured against the day 31
                                // days before today, using the absolute gap. Today is accepted at
                                // exactly 31 days, while a date 63 days back is refused.
                                Calendar today = Calendar.getInstance();
                                Calendar minAllowedToDate = (Calendar) today.clone();
                                minAllowedToDate.add(Calendar.DAY_OF_YEAR, -31);
                                if (checkMaxOneMonth(minAllowedToDate, selectedCalendar)) {
                                    toDateCalendar = selectedCalendar;
                                    currentTime = DateUtils.convertToISO8601Local(selectedDate);
                                } else {
                                    return;
                                }
                            }

                        }
                    }
                    // Reached when isMaxOneMonth is off or the pick passed; the field shows the
                    // date and gets the calendar icon on its right side.
                    editText.setText(selectedDate);
                    editText.setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            ContextCompat.getDrawable(context, R.drawable.calendarblank),
                            null);
                    // Calendars and ISO strings are set again here because the checked branch
                    // above runs only when isMaxOneMonth is true.
                    if (editText == fromDateEditText) {
                        fromDateCalendar = selectedCalendar;
                        startTime = DateUtils.convertToISO8601FromDate(selectedDate);

                        // If toDateCalendar is set AND fromDate > toDate → sync toDate
                        if (toDateCalendar != null && fromDateCalendar.after(toDateCalendar)) {
                            // The clone keeps the two Calendars separate, so later changes to one
                            // do not alter the other.
                            toDateCalendar = (Calendar) fromDateCalendar.clone();
                            String newToDateText = dateFormat.format(toDateCalendar.getTime());
                            toDateEditText.setText(newToDateText);
                            currentTime = DateUtils.convertToISO8601Local(newToDateText);
                            Log.i("DATE_PICKER", "Auto-corrected toDate to match fromDate");
                        }
                    } else if (editText == toDateEditText) {
                        toDateCalendar = selectedCalendar;
                        currentTime = DateUtils.convertToISO8601Local(selectedDate);

                        // If fromDateCalendar is set AND toDate < fromDate → reset toDate to fromDate
                        if (fromDateCalendar != null && toDateCalendar.before(fromDateCalendar)) {
                            // Here the to pick itself is replaced: picking 5 March when the from
                            // date is 10 March leaves the to field showing 10/03 instead.
                            toDateCalendar = (Calendar) fromDateCalendar.clone();
                            String newToDateText = dateFormat.format(toDateCalendar.getTime());
                            toDateEditText.setText(newToDateText);
                            currentTime = DateUtils.convertToISO8601Local(newToDateText);
                            Log.i("DATE_PICKER", "Auto-corrected toDate to match fromDate");
                        }
                    }
                    if (listener != null) {
                        // The listener always receives both strings, and either may be null if
                        // that side was never set.
                        listener.onDateSelected(startTime, currentTime);
                    }
                    Log.i("DATE_PICKER", "fromDateCalendar: " + fromDateEditText.getText());
                    Log.i("DATE_PICKER", "toDateCalendar: " + toDateEditText.getText());
                },
                year, month, day
        );
        datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());

        datePickerDialog.show();
    }
    /**
     * Returns true when either bound is null or the absolute gap is at most 31 whole days;
     * otherwise it shows the exceed_one_month toast and returns false. For example, 1 March to 2
     * April is 32 days and is refused, while 1 March to 1 April is 31 days and is accepted.
     */
    private boolean checkMaxOneMonth(Calendar fromDate, Calendar toDate){
        if(fromDate == null || toDate == null) return true;

        long diffInMillis = Math.abs(toDate.getTimeInMillis() - fromDate.getTimeInMillis());
        // Integer division by one day's milliseconds drops partial days, so a gap of 31 days and
        // 20 hours counts as 31; the product 86,400,000 fits in an int.
        long days = diffInMillis / (1000 * 60 * 60 * 24);

        if (days > 31) {
            Single.showCustomToastAlert(context, context.getString(R.string.exceed_one_month));
            return false;
        }
        return true;
    }
}
