/*
 * Runnable posted by showTabDelayed: position 0 highlights the province tab, 1 the city tab, and
 * any other value changes nothing.
 */
package com.teldeto.android.ui.mode_personal;

/**
 * Runnable of select tab
 */
class ChoiceAreaTabRunnable implements Runnable {
    final ChoiceAreaActivity activity;
    final int  position;
    ChoiceAreaTabRunnable(ChoiceAreaActivity act,int pos){
        this.activity = act;
        this.position = pos;
    }

    @Override
    public void run() {
        if(position == 0){
            activity.highlightProvinceTab();
        }else if(position == 1){
            activity.highlightCityTab();
        }
    }
}
