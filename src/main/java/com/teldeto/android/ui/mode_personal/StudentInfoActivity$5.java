package com.teldeto.android.ui.mode_personal;
