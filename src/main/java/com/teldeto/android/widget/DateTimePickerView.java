/*
 * Three NumberPickers pick a year from 1990 to the current year, a month from 1 to 12, and a day
 * bounded by that month's length. The year and month listeners copy their value into mYear or
 * mMonth and rerun is2Month. Every listener then refreshes mDay and reports all three values to
 * the optional OnDateTimeChangedListener. Month is stored and reported zero-based, like
 * Calendar.MONTH, while the spinner shows it one-based.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.teldeto.android.R;

import java.util.Calendar;

public class DateTimePickerView extends FrameLayout {

	private final NumberPicker mYearSpinner;
	private final NumberPicker mMonthSpinner;
	private final NumberPicker mDaySpinner;

	/**
	 * The callback used to indicate the user changes the date.
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePickerView view, int year, int month,
				int day);
	}

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// mYear must be updated before is2Month, which reads it for the leap-year test; the
			// month it reads straight from the spinner.
			mYear = mYearSpinner.getValue();
			is2Month();
			// 天数上限可能已变小，取回被截断后的日
			mDay = mDaySpinner.getValue();
			onDateTimeChanged();
		}
	};
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMonth = mMonthSpinner.getValue();
			// Back to zero-based so the callback matches Calendar.MONTH; spinner value 3 is
			// reported as 2.
			mMonth = mMonth - 1;
			is2Month();
			// 天数上限可能已变小，取回被截断后的日
			mDay = mDaySpinner.getValue();
			onDateTimeChanged();
		}
	};
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDay = mDaySpinner.getValue();
			onDateTimeChanged();
		}
	};

	private Calendar mDate;
	private int mYear;
	private int mMonth;
	private int mDay;

	public DateTimePickerView(Context context) {
		super(context);

		// Starts on today's date; the year spinner's maximum is this year, so later years cannot
		// be picked.
		mDate = Calendar.getInstance();
		mYear = mDate.get(Calendar.YEAR);
		mMonth = mDate.get(Calendar.MONTH);
		mDay = mDate.get(Calendar.DAY_OF_MONTH);

		inflate(context, R.layout.view_date_dialog, this);

		mYearSpinner = (NumberPicker) findViewById(R.id.np_date);
		mYearSpinner.setMinValue(1990);
		mYearSpinner.setMaxValue(mYear);
		mYearSpinner.setValue(mYear);
		mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

		mMonthSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mMonthSpinner.setMaxValue(12);
		mMonthSpinner.setMinValue(1);
		mMonthSpinner.setValue(mMonth + 1);
		mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);

		mDaySpinner = (NumberPicker) findViewById(R.id.np_minute);

		// Sets the day maximum before setValue below, so today's day is not clamped by a smaller
		// range.
		is2Month();

		mDaySpinner.setMinValue(1);
		mDaySpinner.setValue(mDay);
		mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);

	}

	/**
	 * 设置日期变化监听
	 * 
	 * @param callback
	 *            日期变化时的回调
	 */
	public void setOnDateTimeChangedListener(
			OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mYear, mMonth,
					mDay);
		}
	}

	/**
	 * 根据所选月份和年份（闰年）设置当月最大天数
	 */
	public void is2Month() {
		// Reads the spinner's one-based month; February uses the Gregorian leap rule, so 2000 and
		// 2024 give 29 days while 1900 and 2023 give 28.
		if (mMonthSpinner.getValue() == 4 || mMonthSpinner.getValue() == 6
				|| mMonthSpinner.getValue() == 9
				|| mMonthSpinner.getValue() == 11) {
			mDaySpinner.setMaxValue(30);
		} else if (mMonthSpinner.getValue() == 2) {
			if (mYear % 400 == 0 || (mYear % 100 != 0 && mYear % 4 == 0)) {
				mDaySpinner.setMaxValue(29);
			} else {
				mDaySpinner.setMaxValue(28);
			}
		} else {
			mDaySpinner.setMaxValue(31);
		}
	}

}
