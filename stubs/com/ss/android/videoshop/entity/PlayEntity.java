// Stand-in for the vendor's videoshop player SDK: the entity describing one video to play.
package com.ss.android.videoshop.entity;

public class PlayEntity {
}
