/*
 * Turns network values (news, videos, programs and issues) into one parcelable display model for
 * TV cards. Each source type has a static factory that copies title, link, images, time and video
 * fields, and a list variant that drops null results. fromNtObjectList picks the factory by
 * runtime type. createShowAll builds a placeholder card that carries a whole list to open.
 * writeToParcel and the Parcel constructor share a field order that must stay identical.
 */
package ru.syvovio.client.tv.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.value.NtIssue;
import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtObject;
import ru.syvovio.client.common.network.value.NtProgram;
import ru.syvovio.client.common.network.value.NtVideo;
import ru.syvovio.client.tv.utils.TimeUtils;

/**
 * Класс, описывающий данные о материале.
 */

public class Movie implements Parcelable {

    /**
     * Set by each from* factory to the source value so the original object can be read back
     * through getNtObject.
     */
    @NonNull
    private NtObject mNtObject;
    /**
     * No factory sets this; it is filled only through setLive.
     */
    @Nullable
    private NtLive mLive;
    @Nullable
    private String mNtLink;
    /**
     * Filled only by fromProgram.
     */
    @Nullable
    private String mStream;
    @Nullable
    private String mTitle;
    @Nullable
    private String mDescription;
    @Nullable
    private String mBgImageUrl;
    @Nullable
    private String mCardImageUrl;
    @Nullable
    private String mVideoUrl;
    /**
     * Formatted with TimeUtils.unixToNews for news, videos and issues. Programs store their
     * outtime string unchanged, and the show-all card stores a caption.
     */
    @Nullable
    private String mTime;
    @Nullable
    private String mText;
    /**
     * Set only on the show-all card, together with mIsShowAll.
     */
    @Nullable
    private List<Movie> mListMoviesForShowAll;
    private boolean mIsShowAll;

    /**
     * Private so that instances come only from the factories or from a Parcel.
     */
    private Movie() {}

    @Nullable
    public static Movie fromNews(@Nullable NtNews news) {
        if (news == null) return null;
        String videoLink = null;
        // Any link in this chain may be null, and the video list may be empty. Either exception
        // leaves videoLink null, so the news still becomes a card, just without a video.
        try {
            videoLink = news.getVideos().get(0).getVideoLinks().getMaxQualityLink();
        } catch (NullPointerException e) {
            // дожились, без нулл поинтеров не получается
        } catch (IndexOutOfBoundsException e) {
            // или индекс оф баундс >_<
        }
        Movie movie = new Movie();
        movie.mNtObject = news;
        movie.mNtLink = news.getLink();
        movie.mTitle = news.getTitle();
        movie.mDescription = news.getLead();
        movie.mBgImageUrl = news.getImg();
        movie.mCardImageUrl = news.getImg();
        movie.mVideoUrl = videoLink;
        movie.mTime = TimeUtils.unixToNews(news.getTs());
        // Body lines are flattened into one plain string for the detail text.
        movie.mText = newsTextToString(news.getTxt());
        return movie;
    }

    /**
     * Concatenates, with no separator, every line that does not start with "<". For example,
     * ["<img>", "Hello", " world"] gives "Hello world". A null array gives "".
     */
    private static String newsTextToString(String[] txt) {
        StringBuilder sb = new StringBuilder();
        if (txt != null) {
            for (String line : txt) {
                if (!line.startsWith("<")) {
                    sb.append(line);
                }
            }
        }
        return sb.toString();
    }

    @NonNull
    public static List<Movie> fromNewsList(@NonNull List<NtNews> newsList) {
        List<Movie> movieList = new ArrayList<>();
        for (NtNews news : newsList) {
            Movie movie = fromNews(news);
            if (movie != null) {
                movieList.add(movie);
            }
        }
        return movieList;
    }

    @Nullable
    public static Movie fromVideo(@Nullable NtVideo video) {
        // A video with no links is rejected entirely, while news and issues are kept without a
        // video URL.
        if (video == null || video.getVideoLinks() == null) return null;
        Movie movie = new Movie();
        movie.mNtObject = video;
        movie.mNtLink = video.getLink();
        movie.mTitle = video.getTitle();
        movie.mDescription = video.getTxt();
        movie.mBgImageUrl = video.getImg();
        movie.mCardImageUrl = video.getImg();
        movie.mVideoUrl = video.getVideoLinks().getMaxQualityLink();
        movie.mTime = TimeUtils.unixToNews(video.getTs());
        return movie;
    }

    @NonNull
    public static List<Movie> fromVideoList(@NonNull List<NtVideo> videoList) {
        List<Movie> movieList = new ArrayList<>();
        for (NtVideo video : videoList) {
            Movie movie = fromVideo(video);
            if (movie != null) {
                movieList.add(movie);
            }
        }
        return movieList;
    }

    @Nullable
    public static Movie fromProgram(@Nullable NtProgram program) {
        if (program == null) return null;
        Movie movie = new Movie();
        movie.mNtObject = program;
        movie.mNtLink = program.getLink();
        movie.mStream = program.getStream();
        movie.mText = program.getTxt();
        // Falls back to the about text. If getAbout() is null, the caught exception leaves mText
        // null.
        if (movie.mText == null) {
            try {
                movie.mText = program.getAbout().getText();
            } catch (NullPointerException e) {
                // нет текста, ну и нет
            }
        }
        movie.mTitle = program.getTitle();
        movie.mDescription = program.getAnnotation();
        String img = program.getImg();
        // Uses the first video's image when the program's own image is null or empty and it has at
        // least one video.
        if ((img == null || img.isEmpty()) && !program.getVideos().isEmpty()) {
            img = program.getVideos().get(0).getImg();
        }
        movie.mBgImageUrl = img;
        movie.mCardImageUrl = img;
        // Stored as delivered, without TimeUtils formatting.
        movie.mTime = program.getOuttime();
        return movie;
    }

    @NonNull
    public static List<Movie> fromProgramList(@NonNull List<NtProgram> programList) {
        List<Movie> movieList = new ArrayList<>();
        for (NtProgram program : programList) {
            Movie movie = fromProgram(program);
            if (movie != null) {
                movieList.add(movie);
            }
        }
        return movieList;
    }

    @Nullable
    public static Movie fromIssue(@Nullable NtIssue issue) {
        if (issue == null) return null;
        Movie movie = new Movie();
        movie.mNtObject = issue;
        movie.mNtLink = issue.getLink();
        movie.mTitle = issue.getTitle();
        movie.mDescription = issue.getTxt();
        movie.mBgImageUrl = issue.getImg();
        movie.mCardImageUrl = issue.getImg();
        // Any exception here (null chain, empty list) only leaves mVideoUrl null.
        try {
            movie.mVideoUrl = issue.getVideos().get(0).getVideoLinks().getMaxQualityLink();
        } catch (Exception e) {
            // ignore
        }
        movie.mTime = TimeUtils.unixToNews(issue.getTs());
        return movie;
    }

    @NonNull
    public static List<Movie> fromIssueList(@NonNull List<NtIssue> issueList) {
        List<Movie> movieList = new ArrayList<>();
        for (NtIssue issue : issueList) {
            Movie movie = fromIssue(issue);
            if (movie != null) {
                movieList.add(movie);
            }
        }
        return movieList;
    }

    @NonNull
    public static List<Movie> fromNtObjectList(@NonNull List<NtObject> ntObjectList) {
        List<Movie> result = new ArrayList<>();
        Movie movie;
        for (NtObject ntObject : ntObjectList) {
            if (ntObject instanceof NtNews) {
                movie = fromNews((NtNews) ntObject);
                if (movie != null) {
                    result.add(movie);
                }
            } else if (ntObject instanceof NtIssue) {
                movie = fromIssue((NtIssue) ntObject);
                if (movie != null) {
                    result.add(movie);
                }
            } else if (ntObject instanceof NtVideo) {
                movie = fromVideo((NtVideo) ntObject);
                if (movie != null) {
                    result.add(movie);
                }
            } else if (ntObject instanceof NtProgram) {
                movie = fromProgram((NtProgram) ntObject);
                if (movie != null) {
                    result.add(movie);
                }
            }
        }
        return result;
    }

    @NonNull
    public static Movie createShowAll(@NonNull List<Movie> listMovies) {
        Movie movie = new Movie();
        movie.mIsShowAll = true;
        movie.mTitle = "Смотреть далее";
        movie.mTime = "Открыть весь список";
        movie.mListMoviesForShowAll = listMovies;
        return movie;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mNtObject, 0);
        dest.writeParcelable(this.mLive, 0);
        dest.writeString(this.mNtLink);
        dest.writeString(this.mStream);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mBgImageUrl);
        dest.writeString(this.mCardImageUrl);
        dest.writeString(this.mVideoUrl);
        dest.writeString(this.mTime);
        dest.writeString(this.mText);
        // A null list is written as a null marker, and createTypedArrayList reads it back as null,
        // so a regular card keeps a null list.
        dest.writeTypedList(mListMoviesForShowAll);
        // The boolean is encoded as one byte: 1 for true, 0 for false.
        dest.writeByte(this.mIsShowAll ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected Movie(Parcel in) {
        this.mNtObject = in.readParcelable(NtObject.class.getClassLoader());
        this.mLive = in.readParcelable(NtLive.class.getClassLoader());
        this.mNtLink = in.readString();
        this.mStream = in.readString();
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mBgImageUrl = in.readString();
        this.mCardImageUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mTime = in.readString();
        this.mText = in.readString();
        // Nested movies are rebuilt through the same CREATOR, so show-all lists restore
        // recursively.
        this.mListMoviesForShowAll = in.createTypedArrayList(CREATOR);
        this.mIsShowAll = in.readByte() != 0;
    }

    public NtObject getNtObject() {
        return mNtObject;
    }

    @Nullable
    public String getNtLink() {
        return mNtLink;
    }

    @Nullable
    public String getStream() {
        return mStream;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getBackgroundImageUrl() {
        return mBgImageUrl;
    }

    @Nullable
    public String getCardImageUrl() {
        return mCardImageUrl;
    }

    @Nullable
    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Nullable
    public String getTime() {
        return mTime;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    /**
     * True when either field is non-null, even if it is an empty string.
     */
    public boolean isContainsDescriptionOrText() {
        return (mDescription != null || mText != null);
    }

    public void setLive(NtLive live) {
        this.mLive = live;
    }

    @Nullable
    public NtLive getLive() {
        return mLive;
    }

    // для понимания,
    // является ли объект неким заглушечным материалом,
    // который нужно просто показать список элементов целиком
    public boolean isShowAll() {
        return mIsShowAll;
    }

    @Nullable
    public List<Movie> getListMoviesForShowAll() {
        return mListMoviesForShowAll;
    }

    /**
     * Used by Android to rebuild Movie objects from a Parcel, including the nested list read in
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel source) {
            return new Movie(source);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}
