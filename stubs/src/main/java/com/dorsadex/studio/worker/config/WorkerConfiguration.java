// Stand-in for the bot runtime's worker setup, which is not available here: the runtime beans that
// the library asks for, over one H2 database opened from the local.datastore.* properties.
package com.dorsadex.studio.worker.config;

import com.dorsadex.studio.bot.api.BotTaskExecutor;
import com.dorsadex.studio.bot.api.DataStoreTableDao;
import com.dorsadex.studio.bot.api.DependenciesProvider;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WorkerConfiguration {

    @Bean
    public DataSource dataSource(@Value("${local.datastore.tcp.url}") String url,
                                 @Value("${local.datastore.username}") String username,
                                 @Value("${local.datastore.password}") String password) {
        final JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL(url);
        dataSource.setUser(username);
        dataSource.setPassword(password);
        return dataSource;
    }

    @Bean
    public BotTaskExecutor botTaskExecutor() {
        return new BotTaskExecutor();
    }

    @Bean
    public DataStoreTableDao dataStoreTableDao(DataSource dataSource) {
        return new DataStoreTableDao(dataSource);
    }

    @Bean
    public DependenciesProvider dependenciesProvider() {
        return new DependenciesProvider();
    }
}
