/*
 * Holds one dated diary entry with an optional image address; it is stored through DBFlow's
 * BaseModel and passed between Android components as a Parcelable. A new instance is stamped with
 * the current date parts and time taken from Util. Only diary and imagUrl have setters, so the
 * date fields stay fixed after construction. writeToParcel and the private Parcel constructor must
 * handle the same fields in the same order.
 */
package com.solberex.thanksgivingnote.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.solberex.thanksgivingnote.Util;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.GregorianCalendar;

public class ActionModel extends BaseModel implements Parcelable {
    long id;

    int year;

    int month;

    int dayOfMonth;

    int weekOfYear;

    long timeInMillis;

    String time;

    String diary;

    String imagUrl;

    /**
     * Every date field comes from one calendar value, so they all describe the same instant even
     * if the call runs across midnight.
     */
    public ActionModel() {
        GregorianCalendar today = Util.today();
        this.year = Util.getYear(today);
        this.month = Util.getMonth(today);
        this.dayOfMonth = Util.getDayOfMonth(today);
        this.weekOfYear = Util.getWeekOfYear(today);
        this.timeInMillis = today.getTimeInMillis();
        this.time = Util.getFormattedTime(today);
        // Starting at empty strings rather than null means a new entry that is saved stores empty
        // text instead of SQL NULL.
        this.diary = "";
        this.imagUrl = "";
    }

    private ActionModel(Parcel in) {
        // writeToParcel stores id with writeValue, which boxes it as a Long; it is read back the
        // same way and unboxed, and the remaining fields follow in the order they were written.
        id = (long) in.readValue(Long.class.getClassLoader());
        year = in.readInt();
        month = in.readInt();
        dayOfMonth = in.readInt();
        weekOfYear = in.readInt();
        timeInMillis = in.readLong();
        time = in.readString();
        diary = in.readString();
        imagUrl = in.readString();
    }

    public long getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public String getTime() {
        return time;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getDiary() {
        return diary;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public void setDiary(String diary) {
        this.diary = diary;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }

    public static final Parcelable.Creator<ActionModel> CREATOR = new Parcelable.Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel source) {
            return new ActionModel(source);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(dayOfMonth);
        dest.writeInt(weekOfYear);
        dest.writeLong(timeInMillis);
        dest.writeString(time);
        dest.writeString(diary);
        dest.writeString(imagUrl);
    }
}
