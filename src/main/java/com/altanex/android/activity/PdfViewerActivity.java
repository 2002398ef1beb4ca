/*
 * Displays a PDF as a vertical list of page images. onCreate picks the source from the url extra.
 * An http(s) url goes through download, which writes the body to a cache file on OkHttp's callback
 * thread and opens a PdfRenderer there; any other url opens a file descriptor at once. Both paths
 * end in showPdf or showFailure on the main thread. showPdf stores the renderer in the shared
 * field that PageAdapter reads and onDestroy closes.
 */
package com.altanex.android.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Shows the PDF of the "url" extra page by page, with the optional "title" extra as the header.
 * An http(s) url is downloaded to a cache file first; a file or content url is opened directly.
 * A PDF that cannot be fetched or opened shows a message.
 */
public class PdfViewerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Set only by showPdf on the main thread. It stays null if no PDF opened, and in that case no
     * adapter is set.
     */
    PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            txt_header.setText(title);
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));

        String url = getIntent().getStringExtra("url");
        // The bar stays visible until showPdf or showFailure hides it.
        progress_bar.setVisibility(View.VISIBLE);
        // A missing or empty url fails at once, without any request.
        if (url == null || url.isEmpty()) {
            showFailure();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            download(url);
        } else {
            try {
                Uri uri = Uri.parse(url);
                ParcelFileDescriptor fd;
                if ("content".equals(uri.getScheme())) {
                    fd = getContentResolver().openFileDescriptor(uri, "r");
                } else {
                    String path = "file".equals(uri.getScheme()) ? uri.getPath() : url;
                    fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                // An unreadable file or a file that is not a PDF makes the open throw, and the
                // catch shows the failure message.
                showPdf(new PdfRenderer(fd));
            } catch (Exception e) {
                e.printStackTrace();
                showFailure();
            }
        }
    }

    /**
     * Saves the body to a cache file on OkHttp's thread, opens it there and hands the renderer
     * to the main thread.
     */
    private void download(String url) {
        // The file name comes from the url's hash code, so the same url maps to the same cache
        // file, which each download overwrites.
        final File file = new File(getCacheDir(), "pdf_" + url.hashCode() + ".pdf");
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> showFailure());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    // A non-2xx status is turned into an exception so it takes the same failure
                    // path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    // The renderer is built off the main thread and then handed over; if the
                    // activity has been destroyed by then, showPdf closes it.
                    final PdfRenderer pdfRenderer = new PdfRenderer(
                            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                    runOnUiThread(() -> showPdf(pdfRenderer));
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> showFailure());
                } finally {
                    // Closing the response in finally releases the connection after both success
                    // and failure.
                    response.close();
                }
            }
        });
    }

    private void showPdf(PdfRenderer pdfRenderer) {
        // The screen may have closed while the file was downloading.
        if (isDestroyed()) {
            pdfRenderer.close();
            return;
        }
        renderer = pdfRenderer;
        progress_bar.setVisibility(View.GONE);
        recycler_view.setAdapter(new PageAdapter());
    }

    private void showFailure() {
        if (isDestroyed()) {
            return;
        }
        progress_bar.setVisibility(View.GONE);
        showSnackBar(getString(R.string.pdf_open_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A renderer that arrives after destruction is never stored here; showPdf closes it
        // instead.
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    /**
     * One ImageView per page; a page is rendered at the screen's width when its row is bound.
     */
    class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // PdfRenderer allows only one open page at a time, so each page is closed before the
            // bind returns.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's aspect ratio at screen width: a 595x842 page on a
            // 1080-pixel screen gives 1080*842/595 = 1528 after integer division. The max(1, ...)
            // guards keep a zero page width from dividing by zero and the bitmap from having zero
            // height.
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Pages are transparent where nothing is drawn.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            holder.imageView.setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // The adapter is set only after renderer is assigned, so renderer is non-null here.
            return renderer.getPageCount();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            PageHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
