package e.w;

import android.content.Context;

/**
 * Told the reward of a finished task, with the task's key.
 */
public interface SdkRewardListener {
    void onReward(Context context, String key, int reward);
}
