// Stand-in for com.haibin:calendarview (not served on Maven Central): month grid with marked days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * One month at a time: a title row ("2024年3月" between ‹ and ›), the week-day names (Sunday first) and
 * six weeks of days. Today is shown as selected; days given to setSchemeDate carry a mark. Tapping a
 * day selects it and reports it to the OnCalendarSelectListener; tapping ‹/› or swiping sideways
 * shows the month before or after. Days of the neighbouring months are drawn grey; tapping one
 * selects it and shows its month.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final Calendar MIN = Calendar.of(1971, 1, 1);
    private static final Calendar MAX = Calendar.of(2055, 12, 31);

    /** Tells which day the user picked. */
    public interface OnCalendarSelectListener {
        /** A picked day that lies outside the range the calendar covers. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A picked day; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;

    private final Calendar today;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * density);
        markPaint.setColor(0xFFFF7A00);
        selectPaint.setColor(0xFF2F80ED);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        setClickable(true);
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return today.getDay();
    }

    /** Marks the given days; the map is keyed by Calendar.toString(). Replaces earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            for (Calendar c : schemeDates.values()) {
                if (c != null) {
                    // Each day is keyed again by its own toString(), so the keys of the given map
                    // are ignored, whereas the library looks days up by the map's keys as passed
                    // in.
                    schemes.put(c.toString(), c);
                }
            }
        }
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    // ---- layout ----

    private float titleHeight() {
        return 40 * density;
    }

    private float weekHeight() {
        return 28 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (titleHeight() + weekHeight() + 6 * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The day in grid cell (row, column) of the shown month, which may belong to a neighbouring month. */
    private Calendar dayAt(int row, int column) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column - lead);
        return Calendar.of(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;

        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.DKGRAY);
        // This stub draws a title row with ‹/› arrows itself, whereas the library's CalendarView
        // draws only the week bar and the days and leaves any month title to the surrounding
        // layout.
        float titleY = top + titleHeight() / 2f + baseline;
        canvas.drawText("‹", left + cellWidth / 2f, titleY, textPaint);
        canvas.drawText(shownYear + "年" + shownMonth + "月", getWidth() / 2f, titleY, textPaint);
        canvas.drawText("›", getWidth() - getPaddingRight() - cellWidth / 2f, titleY, textPaint);
        textPaint.setFakeBoldText(false);

        textPaint.setColor(Color.GRAY);
        float weekY = top + titleHeight() + weekHeight() / 2f + baseline;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cellWidth * (i + 0.5f), weekY, textPaint);
        }

        float gridTop = top + titleHeight() + weekHeight();
        float radius = Math.min(cellWidth, rowHeight()) * 0.42f;
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = dayAt(row, column);
                float cx = left + cellWidth * (column + 0.5f);
                float cy = gridTop + rowHeight() * (row + 0.5f);
                boolean inMonth = day.getMonth() == shownMonth;
                boolean isSelected = day.equals(selected);
                if (isSelected) {
                    canvas.drawCircle(cx, cy, radius, selectPaint);
                }
                if (schemes.containsKey(day.toString())) {
                    canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, isSelected ? textPaint : markPaint);
                }
                if (isSelected) {
                    textPaint.setColor(Color.WHITE);
                } else if (!inMonth) {
                    textPaint.setColor(Color.LTGRAY);
                } else if (day.equals(today)) {
                    textPaint.setColor(selectPaint.getColor());
                } else {
                    textPaint.setColor(Color.BLACK);
                }
                canvas.drawText(String.valueOf(day.getDay()), cx, cy + baseline, textPaint);
            }
        }
    }

    // ---- input ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        if (column < 0 || column > 6) {
            return;
        }
        if (y < top + titleHeight()) {
            if (column == 0) {
                showMonth(-1);
            } else if (column == 6) {
                showMonth(1);
            }
            return;
        }
        float gridTop = top + titleHeight() + weekHeight();
        if (y < gridTop) {
            return;
        }
        int row = (int) ((y - gridTop) / rowHeight());
        if (row > 5) {
            return;
        }
        select(dayAt(row, column));
    }

    private void select(Calendar day) {
        Calendar scheme = schemes.get(day.toString());
        if (scheme != null) {
            day.setScheme(scheme.getScheme());
        }
        if (day.compareTo(MIN) < 0 || day.compareTo(MAX) > 0) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = day;
        shownYear = day.getYear();
        shownMonth = day.getMonth();
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    /**
     * Only the shown month changes here; the selection stays and the listener is not called,
     * whereas the library's month scroll in its default mode selects a day of the new month and
     * reports it with isClick false.
     */
    private void showMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        int year = index / 12;
        if (year < MIN.getYear() || year > MAX.getYear()) {
            return;
        }
        shownYear = year;
        shownMonth = index % 12 + 1;
        invalidate();
    }
}
