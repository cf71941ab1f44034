package com.cytalin.coldChainLogistics.base;

public class BaseFragment extends android.support.v4.app.Fragment {
}
