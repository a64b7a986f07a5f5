package com.pelbelia.video.views;

// 视频滑动页的 holder：首页只把它当字段类型，不调用任何成员
public class VideoScrollViewHolder {
}
