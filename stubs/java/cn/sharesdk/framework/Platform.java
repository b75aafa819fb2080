// Stand-in for the ShareSDK social sharing SDK's Platform (a share target). The game only passes
// it through its callbacks.
package cn.sharesdk.framework;

public class Platform {
}
