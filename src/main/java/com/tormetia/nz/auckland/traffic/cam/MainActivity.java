/*
 * Hosts a three-level navigation in one frame: the group list, one group's cameras, then one
 * camera, each level replacing the last and pushed on the back stack. Selections pass between
 * levels through the TDataManager singleton, which also caches the parsed camera groups; if that
 * cache is null on creation, the bundled XML asset is parsed and the listener callback fills it.
 * Back stack depth (0, 1 or 2) drives both the Up button and the toolbar title and subtitle. A
 * banner ad is requested on creation and shown only after it loads.
 */
package com.tormetia.nz.auckland.traffic.cam;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tormetia.nz.auckland.traffic.cam.fragment.CameraFragment;
import com.tormetia.nz.auckland.traffic.cam.fragment.CameraGroupFragment;
import com.tormetia.nz.auckland.traffic.cam.fragment.CameraGroupListFragment;
import com.tormetia.nz.auckland.traffic.cam.manager.TDataManager;
import com.tormetia.nz.auckland.traffic.cam.model.CameraDataModel;
import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;
import com.tormetia.nz.auckland.traffic.cam.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        CameraDataModel.CameraDataModelListener, CameraGroupListFragment.CameraGroupListFragmentListener,
        CameraGroupFragment.CameraGroupFragmentListener, FragmentManager.OnBackStackChangedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private CameraDataModel mCameraDataModel;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.adView);

        // Loads the AsyncTask class before the ad request below; any Throwable is swallowed so
        // onCreate always continues.
        temporaryFixForNoClassDefFoundError();

        generateAdView();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // On recreation the FragmentManager restores its own fragments, so adding the list
        // fragment again would stack a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new CameraGroupListFragment()).commit();
        }

        List<CameraGroupObject> cameraGroupObjectList = TDataManager.getInstance().getCameraGroupObjectList();
        // Null means nothing is cached in this process yet; a cached list, even an empty one,
        // skips re-parsing the asset.
        if (cameraGroupObjectList == null) {
            fetchCameraData();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // After recreation the restored back stack may already be 1 or 2 deep, and no change event
        // fires for it, so the Up button and title are synced here.
        shouldDisplayHomeUp();
        refreshToolbarText();
    }

    /**
     * Keeps the banner hidden until onAdLoaded makes it visible; a failed load hides it again, so
     * no empty ad space shows.
     */
    private void generateAdView() {
        mAdView.setVisibility(View.GONE);

        // The devices listed here get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Constant.TEST_DEVICE_S5)
                .addTestDevice(Constant.TEST_DEVICE_ACE2)
                .addTestDevice(Constant.TEST_DEVICE_MINI2)
                .addTestDevice(Constant.TEST_DEVICE_G2MINI)
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Class.forName loads and initializes the named class; catching Throwable means even an Error
     * here cannot abort startup.
     */
    private void temporaryFixForNoClassDefFoundError() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
    }

    /**
     * The listener is set before processData so the parsed groups reach didFetchCameraData. An
     * IOException is only printed and leaves the cache null, so the next onCreate tries the asset
     * again.
     */
    private void fetchCameraData() {
        try {
            InputStream inputStream = getAssets().open("trafficcamaucklanddata.xml");
            getCameraDataModel().setCameraDataModelListener(this);
            getCameraDataModel().processData(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily, one model per activity instance, and reused on later calls.
     */
    private CameraDataModel getCameraDataModel() {
        if (mCameraDataModel == null) {
            mCameraDataModel = new CameraDataModel();
        }
        return mCameraDataModel;
    }

    // CameraDataModel.CameraDataModelListener
    @Override
    public void didFetchCameraData(List<CameraGroupObject> cameraGroupObjectList) {
        // Storing the list in the singleton is what makes a later onCreate skip fetchCameraData.
        TDataManager.getInstance().setCameraGroupObjectList(cameraGroupObjectList);
    }

    // CameraGroupListFragment.CameraGroupListFragmentListener
    @Override
    public void didClickCameraGroupObject(CameraGroupObject cameraGroupObject) {
        Log.e(TAG, "didClickCameraGroupObject");
        // Stored before the transaction, so when the back stack reaches depth 1,
        // refreshToolbarText finds this group for the title.
        TDataManager.getInstance().setSelectedCameraGroupObject(cameraGroupObject);
        // Replacing rather than adding, and recording it on the back stack, lets Back return to
        // the list; the depth becomes 1.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new CameraGroupFragment()).addToBackStack("group").commit();
    }

    // CameraGroupFragment.CameraGroupFragmentListener
    @Override
    public void didClickCameraDataObject(CameraDataObject cameraDataObject) {
        TDataManager.getInstance().setSelectedCameraDataObject(cameraDataObject);
        // Pushes the camera level, taking the depth to 2, so the toolbar shows this camera's name
        // with its group as subtitle.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new CameraFragment()).addToBackStack("camera").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the rate item is handled here; other items go to the superclass.
        if (id == R.id.action_rate) {
            Utility.rateApp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * getSupportActionBar is non-null because onCreate has already installed the toolbar with
     * setSupportActionBar.
     */
    public void shouldDisplayHomeUp() {
        //Enable Up button only  if there are entries in the back stack
        boolean canBack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
    }

    @Override
    public void onBackPressed() {
        // After the superclass pops a fragment or finishes the activity, the Up button is
        // re-checked against the new depth.
        super.onBackPressed();
        shouldDisplayHomeUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed. Just pop the back stack.
        getSupportFragmentManager().popBackStack();
        // popBackStack is asynchronous, so the count read here may still include the popped entry;
        // onBackStackChanged runs again once the pop completes and corrects it.
        shouldDisplayHomeUp();
        return true;
    }

    @Override
    public void onBackStackChanged() {
        refreshToolbarText();
        shouldDisplayHomeUp();
    }

    /**
     * Resets to the app name with an empty subtitle, then overrides by depth. For example, after
     * tapping a group and then a camera the count is 2, giving the camera name over its group
     * name. A null selection, or any depth above 2, keeps the defaults.
     */
    private void refreshToolbarText() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setSubtitle("");
        switch (count) {
            case 0:
                // idle at top layer
                break;
            case 1:
                CameraGroupObject cameraGroupObject = TDataManager.getInstance().getSelectedCameraGroupObject();
                if (cameraGroupObject != null) {
                    actionBar.setTitle(Utility.getCameraGroupName(cameraGroupObject));
                }
                break;
            case 2:
                CameraDataObject cameraDataObject = TDataManager.getInstance().getSelectedCameraDataObject();
                if (cameraDataObject != null) {
                    actionBar.setTitle(Utility.getCameraName(cameraDataObject));
                    actionBar.setSubtitle(Utility.getCameraGroupName(cameraDataObject));
                }
                break;
            default:
                break;
        }
    }
}
