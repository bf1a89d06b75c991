package com.PrivaLio.BibiliyaYacuV2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book of the bible, known by its title. Parcelable so that the book list can travel to the
 * search screen in an intent.
 */
public class Book implements Parcelable {

    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            return new Book(in.readString());
        }

        @Override
        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

    private String name;

    public Book(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
