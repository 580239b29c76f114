package com.zallador.synenia.api.activity;

import com.zallador.synenia.api.csom.action.AssetNavigatorAction;

/**
 * This interface fulfills the requirements of an Activity which should be shown in Asset Navigator.
 *
 */
public interface AssetNavigatorActivity extends AssetNavigatorAction, Activity {
}
