/*
 * Carries the intent and its start-animation options together in final fields, so a launcher gets
 * both from one value.
 */
package customtab;

import android.content.Intent;
import android.os.Bundle;

/**
 * A custom-tab launch: the view intent and the start animation options.
 */
public class TabIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public TabIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
