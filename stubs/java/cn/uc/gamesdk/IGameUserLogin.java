// Stand-in for the UC game SDK's IGameUserLogin: the game's own account check for the login
// screen.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
