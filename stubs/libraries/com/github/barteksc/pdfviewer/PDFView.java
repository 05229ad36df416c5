/*
 * The library renders pages through PDFium and lays them out; this stub only scans the raw bytes
 * for page markers and for the first MediaBox. Pages held in compressed object streams are
 * therefore not counted here, and a document without a MediaBox reports a size of zero.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer library, which no registry here serves in the version the app calls.
 * A renderer is not rebuilt: load() opens the document, checks that it is a PDF, counts its pages,
 * reads the first page's size from its MediaBox and reports them to the OnRenderListener on the main
 * thread. It draws no pages.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openInputStream(uri));
    }

    interface DocumentSource {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final DocumentSource source;
        private OnRenderListener onRenderListener;

        Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public void load() {
            String document;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            } catch (IOException | RuntimeException e) {
                Log.e("PDFView", "cannot open the document", e);
                return;
            }
            if (!document.startsWith("%PDF-")) {
                Log.e("PDFView", "not a PDF document");
                return;
            }
            int pages = 0;
            for (Matcher page = PAGE.matcher(document); page.find(); ) {
                pages++;
            }
            Matcher box = MEDIA_BOX.matcher(document);
            boolean hasBox = box.find();
            float width = hasBox ? Float.parseFloat(box.group(1)) : 0f;
            float height = hasBox ? Float.parseFloat(box.group(2)) : 0f;
            final int pageCount = pages;
            Log.i("PDFView", "opened a document of " + pageCount + " page(s)");
            if (onRenderListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> onRenderListener.onInitiallyRendered(pageCount, width, height));
            }
        }
    }
}
