/*
 * Extends gx0 with two ways to push new state into an existing source, either a track selection or
 * a manifest plus an int. The nested Factory builds a source from an old ManifestHolder, a
 * manifest, settings, indices and optional listeners.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.List;

public interface AdaptiveChunkSource extends gx0 {
    void updateTrackSelection(i51 trackSelection);

    void updateManifest(fy0 dashManifest, int i);

    public interface Factory {
        AdaptiveChunkSource createChunkSource(ManifestHolder oldHolder, fy0 mpd, ChunkSourceSettings mpdSettings, int groupIndex, int[] adaptationSetIndices, i51 trackSelection, int type, long elapsedRealtimeOffsetMs, boolean enableEventMessageTrack, List<Format> closedCaptionFormats, @Nullable ChunkExtractorHost.ExtractorListener trackPlayerEventListener, @Nullable DrmSessionHost drmSessionManager);
    }
}
