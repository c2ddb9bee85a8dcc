/*
 * Activity that installs zipped game content bundled in the app's assets into folders under the
 * external storage games directory, then offers rating and sharing. One click handler reads the
 * type_app string. For "MAP" it copies one zip into the worlds folder; for "MOD" it copies one zip
 * into behavior_packs and one into resource_packs. Each copy is then unzipped into a folder of the
 * same name and the zip is deleted. Rating and sharing use Play Store intents built from the
 * package name and are reached from the builder's buttons and from the options menu; an Appodeal
 * MREC ad is shown on create and resumed in onResume.
 */
package com.allevex.zombieextreme;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.c;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Installation extends c implements View.OnClickListener {

    /**
     * Tag for the Log.d calls in the three copy methods, which only log their IOExceptions.
     */
    private String logTag = "LOG";
    /**
     * Reassigned from getPackageName() right before each use, so an earlier value never leaks into
     * a later intent.
     */
    private String appPackage = null;
    /**
     * Replaced by a new builder on every onClick.
     */
    private android.support.v7.app.b.a dialogBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before findViewById below can find btn3.
        setContentView(R.layout.activity_installation);



        // The ad view id is registered before show, so the MREC is placed in appodealMrecView3 of
        // the layout just set.
        Appodeal.setMrecViewId(R.id.appodealMrecView3);
        Appodeal.show(this, Appodeal.MREC);

        // Only btn3 gets this asset font.
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        final Button btn3 = findViewById(R.id.btn3);
        btn3.setTypeface(font);
    }

    /**
     * Example: type_app "MOD" and beh_name "X" copies asset X.zip to behavior_packs/X.zip, then
     * extracts it into behavior_packs/X and deletes the zip.
     */
    @Override
    public void onClick(View v) {
        // equals is case-sensitive, so "map" or "mod" falls into the final else.
        String type = getString(R.string.type_app);
        if (type.equals("MAP")) {
            copyToWorlds(getString(R.string.map_name)+".zip");
            try {
                // These paths rebuild exactly the directory and file name that copyToWorlds wrote
                // to, so the two must stay in step.
                unzip(new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/"+getString(R.string.map_name)+".zip"), new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/"+getString(R.string.map_name)));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something wrong with uploading resources :(", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type.equals("MOD")) {
            copyToBehaviorPacks(getString(R.string.beh_name)+".zip");
            copyToResourcePacks(getString(R.string.res_name)+".zip");
            try {
                unzip(new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs/"+getString(R.string.beh_name)+".zip"), new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs/"+getString(R.string.beh_name)));
                // If the behavior pack unzip throws, this line never runs and the resource pack
                // zip stays on disk.
                unzip(new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/"+getString(R.string.res_name)+".zip"), new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs/"+getString(R.string.res_name)));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something wrong with uploading resources :(", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // This branch has no return, so after the toast the builder code below still runs.
            Toast.makeText(this, "Something wrong with uploading resources :(", Toast.LENGTH_SHORT).show();
        }

        // A failed copy or unzip shows the toast above and returns before this dialog.
        dialogBuilder = new android.support.v7.app.b.a(this);
        dialogBuilder.a(R.string.complete);
        dialogBuilder.b(R.string.rate_us);
        // The three DialogInterface listeners that follow call rateApp, call shareApp, or show the
        // goodbye toast.
        dialogBuilder.a(R.string.rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rateApp();
            }
        });
        dialogBuilder.c(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareApp();
            }
        });
        dialogBuilder.b(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Installation.this, R.string.goodbye, Toast.LENGTH_LONG).show();
            }
        });
        dialogBuilder.a(true);
        dialogBuilder.c();
    }


    /**
     * Reads the whole asset into memory, then writes it to behavior_packs/filename. IOExceptions
     * in either step are only logged, so onClick carries on. If the target file was never created,
     * FileInputStream in unzip throws FileNotFoundException and onClick shows its toast.
     */
    public void copyToBehaviorPacks(String filename)
    {
        AssetManager am = getAssets();
        byte[] buffer = null;
        try (InputStream is = am.open(filename))
        {
            // The buffer length comes from available() on the asset stream.
            buffer = new byte[is.available()];
            is.read(buffer);
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }

        // The behavior_packs directory is not created here. If it is absent, FileOutputStream
        // throws and the error is only logged.
        File file = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/behavior_packs", filename);
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            fos.write(buffer);
            fos.flush();
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }
    }

    /**
     * Same steps as copyToBehaviorPacks, but the target is resource_packs/filename.
     */
    public void copyToResourcePacks(String filename)
    {
        AssetManager am = getAssets();
        byte[] buffer = null;
        try (InputStream is = am.open(filename))
        {
            buffer = new byte[is.available()];
            is.read(buffer);
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }

        File file = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/resource_packs", filename);
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            fos.write(buffer);
            fos.flush();
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }
    }

    /**
     * Same steps as copyToBehaviorPacks, but the target is minecraftWorlds/filename.
     */
    public void copyToWorlds(String filename)
    {
        AssetManager am = getAssets();
        byte[] buffer = null;
        try (InputStream is = am.open(filename))
        {
            buffer = new byte[is.available()];
            is.read(buffer);
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }



        File file = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds", filename);
        try (FileOutputStream fos = new FileOutputStream(file))
        {
            fos.write(buffer);
            fos.flush();
        }
        catch(IOException ex)
        {
            Log.d(logTag, ex.toString());
        }
    }




    /**
     * Extracts every entry of zipFile under location, keeping each entry's relative path, then
     * closes the stream and deletes zipFile in finally, so the zip is removed even when extraction
     * throws. Example: entry "db/CURRENT" with location .../Foo creates .../Foo/db and writes
     * .../Foo/db/CURRENT.
     */
    public void unzip(File zipFile, File location) throws IOException

    {

        // One 8192-byte buffer is reused for every entry.
        int BUFFER_SIZE = 8192;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try

        {

            byte[] buffer = new byte[BUFFER_SIZE];

            ZipEntry ze = null;
            // getNextEntry moves the stream to that entry's data. In the copy loop below, read
            // returns -1 at the end of the current entry, not at the end of the archive.
            while ((ze = zin.getNextEntry()) != null)

            {

                File unzipFile = new File(location, ze.getName());

                if (ze.isDirectory()) {
                    // Inside this branch isDirectory() is true, so dirtmp is always unzipFile
                    // itself.
                    File dirtmp = ze.isDirectory() ? unzipFile : unzipFile.getParentFile();
                    if (!dirtmp.isDirectory()) {
                        // A failed mkdirs on a missing directory throws FileNotFoundException,
                        // which propagates to onClick; the finally below still closes and deletes
                        // the zip.
                        if (!dirtmp.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    dirtmp.getAbsolutePath());
                        }
                    }

                } else {

                    FileOutputStream out;
                    // Here isDirectory() is false, so dirtmp is the entry's parent folder, created
                    // before the file is opened.
                    File dirtmp = ze.isDirectory() ? unzipFile : unzipFile.getParentFile();
                    if (!dirtmp.isDirectory()) {
                        if (!dirtmp.mkdirs()) {
                            throw new FileNotFoundException("Failed to ensure directory: " +
                                    dirtmp.getAbsolutePath());
                        }
                    }
                    // An existing file at this path is overwritten.
                    out = new FileOutputStream(unzipFile);
                    try {
                        int count;
                        while ((count = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } finally {
                        // Closes the output file even when a read or write throws.
                        out.close();
                    }
                }

            }

        } finally

        {

            zin.close();

            // The boolean result of delete is ignored.
            zipFile.delete();

        }

    }


    /**
     * Tries the market: scheme first. ActivityNotFoundException means no app handles it, and a web
     * store page is opened instead; that second startActivity has no catch.
     */
    public void rateApp() {
        appPackage = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));

        }
    }

    /**
     * Sends the hi string followed directly by the store link, with no separator, as plain text
     * through ACTION_SEND.
     */
    public void shareApp() {
        appPackage = getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hi)
                + "https://play.google.com/store/apps/details?id="
                + appPackage);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {

        // Inflate the menu items for use in the action bar
        MenuInflater menuInflater = getMenuInflater();
        // Adds the items from R.menu.menu before the superclass call.
        menuInflater.inflate(R.menu.menu, optionsMenu);
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem selectedItem) {
        switch (selectedItem.getItemId()) {

            // Same market-then-web fallback as rateApp, written inline.
            case R.id.menu_rate:
                appPackage = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
                break;

            // Same text and intent as shareApp, written inline.
            case R.id.menu_share:
                appPackage = getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hi)
                        + "https://play.google.com/store/apps/details?id="
                        + appPackage);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

        }
        // The superclass runs for every item, including the two handled above.
        return super.onOptionsItemSelected(selectedItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the MREC ad placement each time the activity returns to the foreground.
        Appodeal.onResume(this, Appodeal.MREC);
    }

}
