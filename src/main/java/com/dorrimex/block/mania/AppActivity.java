/*
 * Forces class initialization of each ad, analytics, config, SNS and storage adapter so their
 * static blocks run. The analytics and SNS adapters shown here register themselves with their
 * managers in those blocks, so that registration is done by the time loadAll returns.
 */
package com.dorrimex.block.mania;

import com.dorrimex.MOMActivity;
import com.dorrimex.ad.adapter.AdMobAdapter;
import com.dorrimex.analytics.adapter.FacebookAdapter;
import com.dorrimex.analytics.adapter.GoogleAdapter;
import com.dorrimex.analytics.adapter.InMobiAdapter;
import com.dorrimex.analytics.adapter.SolarEngineAdapter;
import com.dorrimex.analytics.adapter.ThinkingDataAdapter;

public class AppActivity  extends MOMActivity
{
    private static void load(final Class<?> c)
    {
        try
        {
            // Class.forName with only a name initializes the class and runs its static block; a
            // missing class is silently skipped.
            Class.forName(c.getName());
        }
        catch (ClassNotFoundException e)
        {
        }
    }

    public static void loadAll()
    {
        //Ad
        load(AdMobAdapter.class);

        //Analytics
        load(FacebookAdapter.class);
        load(GoogleAdapter.class);
        load(InMobiAdapter.class);
        load(SolarEngineAdapter.class);
        load(ThinkingDataAdapter.class);
        //Config
        load(com.dorrimex.config.adapter.GoogleAdapter.class);
        //SNS
        load(com.dorrimex.sns.adapter.FacebookAdapter.class);
        load(com.dorrimex.sns.adapter.GoogleAdapter.class);
        //Storage
        load(com.dorrimex.storage.adapter.GoogleAdapter.class);
    }
}
