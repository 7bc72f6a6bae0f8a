// Stand-in for PRDownloader's Priority: the order of queued downloads.
package download;

public enum DownloadPriority {
    /**
     * Only MEDIUM exists here; PRDownloader's Priority also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
