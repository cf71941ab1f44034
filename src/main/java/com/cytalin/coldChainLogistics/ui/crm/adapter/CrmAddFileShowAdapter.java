package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;

import com.cytalin.coldChainLogistics.ui.attendance.adapter.ApprovalAddFileShowAdapter;

/**
 * Files added to a CRM form: one row per uploaded file, then the row that asks for another file;
 * the same rows as the approval forms' ApprovalAddFileShowAdapter.
 */
public class CrmAddFileShowAdapter extends ApprovalAddFileShowAdapter {

    public CrmAddFileShowAdapter(Context context) {
        super(context);
    }
}
