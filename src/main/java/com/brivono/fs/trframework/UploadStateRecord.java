package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Record with the NotDisturbManager columns plus one upload_state INTEGER column at the end.
 */
public class UploadStateRecord extends NotDisturbManager {

    /**
     * Null until it is set or read from a cursor.
     */
    public Integer uploadState;

    public UploadStateRecord() {
        super();
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    /**
     * Resets to 0, not null.
     */
    public void resetUploadState() {
        this.setUploadState(0);
    }

    /**
     * The cursor must contain upload_state; otherwise getColumnIndex returns -1 and the read
     * fails.
     */
    @Override
    public void readFromCursor(Cursor c) {
        // read base class data first
        super.readFromCursor(c);

        // read additional data for this class
        this.setUploadState(c.getInt(c.getColumnIndex("upload_state")));
    }


    @Override
    public String[] getColumnTypes() {
        // the order of column definitions is important,
        // it is expected to be the same as defined in getColumnNames()
        String[] notDisturbColumnDefinitions = super.getColumnTypes();

        ArrayList<String> arrColumnList = new ArrayList<String>();
        for (String i : notDisturbColumnDefinitions) {
            arrColumnList.add(i);
        }// end foreach

        // add additional column definitions
        arrColumnList.add("INTEGER(4)");


        // INTEGER(4) must keep the same index as upload_state in getColumnNames(); both are
        // appended after the base columns.
        int size = arrColumnList.size();
        String[] arrColumns = new String[size];
        for (int i = 0; i < size; i++) {
            arrColumns[i] = arrColumnList.get(i);
        }

        return arrColumns;
    }

    @Override
    public ContentValues toContentValues() {

        // add and use the column definitions in getColumnTypes() to map the value to the correct
        // column (for each data type one method)
        ContentValues values = super.toContentValues();

        // modify this section if you have additional fields
        ContentValuesUtils.putInteger(values, "upload_state", this.getUploadState());
        // end of modification section

        return values;
    }

    @Override
    public String[] getColumnNames() {
        // the order of column definitions is important,
        // it is expected to be the same as defined in getColumnTypes()
        String[] notDisturbColumns = super.getColumnNames();

        ArrayList<String> arrColumnList = new ArrayList<String>();
        for (String i : notDisturbColumns) {
            arrColumnList.add(i);
        }// end foreach

        // modify this section: add your additional column names
        arrColumnList.add("upload_state");


        int size = arrColumnList.size();
        String[] arrColumns = new String[size];
        for (int i = 0; i < size; i++) {
            arrColumns[i] = arrColumnList.get(i);
        }

        return arrColumns;
    }
}
