package com.calvonex.frame.hdplayer;

import com.calvonex.frame.hdplayer.model.MusicTrack;

interface IMediaService {
    int getCurrentTrackId();
    void setCurrentTrackId(int id);
    void setSpeed(float speed);
    float getCurrentSpeed();
    void prepare(in MusicTrack track, boolean isplay);
    void play();
    void pause();
    void stop();
    boolean isPlaying();
    boolean isComplete();
    long duration();
    long position();
    void seekTo(long pos);
    void release();
}
