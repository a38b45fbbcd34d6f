package com.caltenex.band.my.view.activity.base;

import android.support.v4.content.ContextCompat;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * The app's base activity: an AppCompat activity with RxLifecycle, so subscriptions can be bound
 * to its lifecycle events.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected void setStatusBarColor(int colorId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
    }
}
